package com.talritec.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * What a push asks the app to open: its type (6 an H5 page, 13 the home's first page) and URL.
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;

    public IntentDataBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
