/* Part of the stand-in for the app's server (see StubBackend): user info, points, daily sign-in, messages, footprints and the personal centre's modules. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class PersonalRoutes {

    private final StubBackend backend;
    /** Each user's points, from personal_users until they change. */
    private final Map<String, Integer> points = new HashMap<>();
    /** "user date" of each day a user signed in. */
    private final Set<String> signed = new HashSet<>();
    /** "user id" of each message a user has listed. */
    private final Set<String> read = new HashSet<>();

    private PersonalRoutes(StubBackend backend) {
        this.backend = backend;
    }

    static void register(StubBackend backend) {
        PersonalRoutes state = new PersonalRoutes(backend);
        int bonus = backend.data("personal_sign_points").getAsInt();
        backend.route("user/info", params -> {
            String user = backend.user(params);
            JsonObject info = new JsonObject();
            info.add("name", UserRoutes.account(backend, user).get("name"));
            return info;
        });
        backend.route("user/points", params -> {
            String user = backend.user(params);
            JsonObject info = state.of("personal_users", user).getAsJsonObject().deepCopy();
            info.addProperty("points", state.points(user));
            return info;
        });
        backend.route("user/sign/state", params -> state.signState(backend.user(params), bonus));
        backend.route("user/sign", params -> {
            String user = backend.user(params);
            if (!state.signed.add(user + " " + LocalDate.now())) {
                throw new StubBackend.Failure("今天已经签到过了，明天再来吧");
            }
            state.points.put(user, state.points(user) + bonus);
            JsonObject answer = state.signState(user, bonus);
            answer.addProperty("added", bonus);
            return answer;
        });
        // The user's messages with their read state; listing them marks them read.
        backend.route("msg/list", params -> {
            String user = backend.user(params);
            JsonArray list = new JsonArray();
            for (JsonElement element : state.of("personal_messages", user).getAsJsonArray()) {
                JsonObject message = element.getAsJsonObject().deepCopy();
                message.addProperty("read", !state.read.add(user + " " + message.get("id").getAsString()));
                list.add(message);
            }
            return list;
        });
        backend.route("msg/unread", params -> {
            String user = backend.user(params);
            int count = 0;
            for (JsonElement message : state.of("personal_messages", user).getAsJsonArray()) {
                count += state.read.contains(user + " " + message.getAsJsonObject().get("id").getAsString()) ? 0 : 1;
            }
            return Collections.singletonMap("count", count);
        });
        // The goods of the catalogue that the user has browsed.
        backend.route("footprint/list", params -> {
            JsonArray ids = state.of("personal_footprints", backend.user(params)).getAsJsonArray();
            JsonArray browsed = new JsonArray();
            for (JsonElement goods : backend.data("goods").getAsJsonArray()) {
                if (ids.contains(goods.getAsJsonObject().get("id"))) {
                    browsed.add(goods);
                }
            }
            return browsed;
        });
        backend.route("personal/modules", params -> backend.data("personal_modules"));
    }

    /** The user's entry under a per-user key of the data. */
    private JsonElement of(String key, String user) {
        return backend.data(key).getAsJsonObject().get(user);
    }

    private int points(String user) {
        return points.computeIfAbsent(user, u -> of("personal_users", u).getAsJsonObject().get("points").getAsInt());
    }

    /** Whether the user has signed in today, its reminder, and the points. */
    private JsonObject signState(String user, int bonus) {
        boolean today = signed.contains(user + " " + LocalDate.now());
        JsonObject state = new JsonObject();
        state.addProperty("signed", today);
        state.addProperty("remind", today ? "今日已签到，明天继续" : "签到领" + bonus + "积分");
        state.addProperty("points", points(user));
        return state;
    }
}
