/* Part of the stand-in for the app's server (see StubBackend): accounts and login. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class UserRoutes {

    static void register(StubBackend backend) {
        backend.route("user/login", params -> {
            JsonObject account = account(backend, params.get("account"));
            if (account == null || !account.get("password").getAsString().equals(params.get("password"))) {
                throw new StubBackend.Failure("账号或密码错误");
            }
            Map<String, String> user = new HashMap<>();
            user.put("token", backend.newToken(params.get("account")));
            user.put("name", account.get("name").getAsString());
            return user;
        });
    }

    /** The account of the data files with this login name, or null. */
    static JsonObject account(StubBackend backend, String login) {
        for (JsonElement element : backend.data("accounts").getAsJsonArray()) {
            if (element.getAsJsonObject().get("account").getAsString().equals(login)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
