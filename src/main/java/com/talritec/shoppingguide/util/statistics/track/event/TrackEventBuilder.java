/*
 * Mutable holder for one track event's fields. Each setter overwrites its field and unset strings
 * stay null, while the extras map is created once and handed out live, so callers add entries
 * through getExtra.
 */
package com.talritec.shoppingguide.util.statistics.track.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of one track event: action, event id, event name (the page), mode, and extras.
 */
public class TrackEventBuilder {

    private String action;
    private String eventId;
    private String eventName;
    private String mode;
    /**
     * Final and never replaced, so entries put through getExtra stay with this event.
     */
    private final Map<String, String> extra = new HashMap<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
