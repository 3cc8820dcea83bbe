package com.talritec.shoppingguide.data.cache;

/**
 * The home category a push names, kept as a string until the home selects its page ("-1": none).
 */
public class CategoryCache {

    private static String pushCid = "-1";

    public static String getPushCid() {
        return pushCid;
    }

    public static void setPushCid(String cid) {
        pushCid = cid;
    }
}
