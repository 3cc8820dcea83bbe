/* Part of the stand-in for the app's server (see StubBackend): the rush-buy rounds and their goods. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;

final class DdqRoutes {

    static void register(StubBackend backend) {
        // The day's rounds, their status from the clock (or the time "stub.time" gives, as "14:00"):
        // the last one begun is the current round.
        backend.route("ddq/rounds", params -> {
            JsonArray all = backend.data("ddq_rounds").getAsJsonArray();
            String now = System.getProperty("stub.time", LocalTime.now().toString());
            int current = 0;
            for (int i = 0; i < all.size(); i++) {
                if (show(all.get(i)).compareTo(now) <= 0) {
                    current = i;
                }
            }
            JsonArray rounds = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                JsonObject round = new JsonObject();
                round.addProperty("id", all.get(i).getAsJsonObject().get("id").getAsString());
                round.addProperty("round_show", show(all.get(i)));
                round.addProperty("status", i < current ? "已开抢" : i == current ? "抢购中" : "即将开抢");
                round.addProperty("current", i == current);
                rounds.add(round);
            }
            return rounds;
        });
        // One round's goods.
        backend.route("ddq/goods", params -> {
            for (JsonElement round : backend.data("ddq_rounds").getAsJsonArray()) {
                if (round.getAsJsonObject().get("id").getAsString().equals(params.get("round_id"))) {
                    return round.getAsJsonObject().get("goods");
                }
            }
            throw new StubBackend.Failure("没有这一场");
        });
    }

    private static String show(JsonElement round) {
        return round.getAsJsonObject().get("round_show").getAsString();
    }
}
