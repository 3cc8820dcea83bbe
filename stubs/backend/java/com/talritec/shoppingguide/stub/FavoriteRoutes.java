/* Part of the stand-in for the app's server (see StubBackend): each user's favourite goods. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FavoriteRoutes {

    static void register(StubBackend backend) {
        // Each user's favourites: those of the data files, then as deletes leave them.
        Map<String, JsonArray> favorites = new HashMap<>();
        backend.route("favorite/list", params -> of(backend, favorites, params));
        backend.route("favorite/delete", params -> {
            List<String> ids = Arrays.asList(String.valueOf(params.get("ids")).split(","));
            JsonArray list = of(backend, favorites, params);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (ids.contains(list.get(i).getAsJsonObject().get("id").getAsString())) {
                    list.remove(i);
                }
            }
            return list;
        });
    }

    private static JsonArray of(StubBackend backend, Map<String, JsonArray> favorites, Map<String, String> params)
            throws StubBackend.Failure {
        String user = backend.user(params);
        if (!favorites.containsKey(user)) {
            JsonElement own = backend.data("favorites").getAsJsonObject().get(user);
            favorites.put(user, own == null ? new JsonArray() : own.getAsJsonArray().deepCopy());
        }
        return favorites.get(user);
    }
}
