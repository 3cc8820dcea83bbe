package com.talritec.shoppingguide.util.statistics.track.event;

import android.content.Context;

import com.xckj.stat.sdk.core.StatService;

import java.util.Map;

/**
 * Hands track events to the analytics SDK.
 */
public class TrackEventReporter {

    public static void report(Context context, String action, String eventId, String eventName, String mode,
                              Map<String, String> extra) {
        StatService.onEvent(context, action + "_" + eventId, eventName + "_" + mode + extra);
    }

    /** The event's location, "eventName_eventId", handed on with what it opens; a ready-made one when isPresetLocation. */
    public static String upload(boolean isPresetLocation, String eventName, String eventId) {
        return isPresetLocation ? eventName : eventName + "_" + eventId;
    }
}
