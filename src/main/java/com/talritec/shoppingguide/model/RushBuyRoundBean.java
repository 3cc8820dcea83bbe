package com.talritec.shoppingguide.model;

import java.io.Serializable;

/**
 * A rush-buy round as the server lists it: its time as shown, its status, and whether it is the
 * current round.
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;
    private String status;
    private boolean current;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCurrent() {
        return current;
    }
}
