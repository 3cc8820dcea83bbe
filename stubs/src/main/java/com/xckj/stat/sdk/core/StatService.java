/* Stand-in for the analytics SDK (no registry serves it): records what it is told, and sends nothing. */
package com.xckj.stat.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId, String label) {
        EVENTS.add("event " + eventId + " " + label);
    }

    public static synchronized void onPageStart(String pageName) {
        EVENTS.add("pageStart " + pageName);
    }

    public static synchronized void onPageEnd() {
        EVENTS.add("pageEnd");
    }

    /** What it was told so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
