/* Part of the stand-in for the app's server (see StubBackend): the goods search. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class SearchRoutes {

    static void register(StubBackend backend) {
        // The goods of the catalogue whose titles hold the keyword.
        backend.route("goods/search", params -> {
            String keyword = params.getOrDefault("keyword", "").trim().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement goods : backend.data("goods").getAsJsonArray()) {
                if (goods.getAsJsonObject().get("title").getAsString().toLowerCase().contains(keyword)) {
                    found.add(goods);
                }
            }
            return found;
        });
    }
}
