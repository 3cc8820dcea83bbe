/* Part of the stand-in for the app's server (see StubBackend): the 9.9 tab's routes. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NineRoutes {

    static void register(StubBackend backend) {
        // The top navigation (each item names its gather list's tag) and the tabs.
        backend.route("nine/index", params -> backend.data("nine_index"));
        // The 9.9 goods of one tab (parameter "cate") or of one gather list (parameter "tag").
        backend.route("nine/goods", params -> {
            JsonArray goods = new JsonArray();
            for (JsonElement element : backend.data("nine_goods").getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("cate").getAsString().equals(params.get("cate"))
                        || item.get("tag").getAsString().equals(params.get("tag"))) {
                    goods.add(item);
                }
            }
            return goods;
        });
    }
}
