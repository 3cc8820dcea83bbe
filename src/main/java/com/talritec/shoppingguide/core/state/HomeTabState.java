package com.talritec.shoppingguide.core.state;

/**
 * Which page of the home tab shows now: its category id, "-1" while the home shows none.
 */
public class HomeTabState {

    private static String current = "-1";

    public static void setCurrent(String cid) {
        current = cid;
    }
}
