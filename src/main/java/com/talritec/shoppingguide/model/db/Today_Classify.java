package com.talritec.shoppingguide.model.db;

/**
 * A home category as the backend's home/cates route gives it: cid and name.
 */
public class Today_Classify {

    private String cid;
    private String name;

    public Today_Classify(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
