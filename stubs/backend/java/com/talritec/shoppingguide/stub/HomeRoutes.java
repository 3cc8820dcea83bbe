/* Part of the stand-in for the app's server (see StubBackend): the home tab's routes. */
package com.talritec.shoppingguide.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** The sign state and unread messages the home shows are PersonalRoutes' user/sign/state and msg/unread. */
final class HomeRoutes {

    static void register(StubBackend backend) {
        backend.route("home/cates", params -> backend.data("home_categories"));
        // The catalogue's goods of a home category (their ids begin with its cid); cid 0 (精选): all.
        backend.route("home/goods", params -> {
            JsonArray goods = new JsonArray();
            for (JsonElement item : backend.data("goods").getAsJsonArray()) {
                if ("0".equals(params.get("cid")) || item.getAsJsonObject().get("id").getAsString().startsWith(params.get("cid"))) {
                    goods.add(item);
                }
            }
            return goods;
        });
        backend.route("search/hot", params -> backend.data("hot_search"));
        backend.route("home/float_ad", params -> backend.data("home_float_ad"));
    }
}
