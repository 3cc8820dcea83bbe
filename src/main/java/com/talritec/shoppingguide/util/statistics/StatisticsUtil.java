package com.talritec.shoppingguide.util.statistics;

import android.content.Context;

import com.xckj.stat.sdk.core.StatService;

/**
 * Page statistics, handed to the analytics SDK.
 */
public class StatisticsUtil {

    /** A page was shown. */
    public static void trackPage(Context context, String pageName) {
        StatService.onEvent(context, "page_show", pageName);
    }

    /** A rush-buy round was shown: its place (from 1), id, name and title. */
    public static void recordRoundShow(Context context, String position, String id, String name, String title) {
        StatService.onEvent(context, "round_show", position + "|" + id + "|" + name + "|" + title);
    }
}
