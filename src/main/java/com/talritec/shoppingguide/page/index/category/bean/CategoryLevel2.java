/*
 * Holds one sub-category's id, name and picture string, exposed only through getters; nothing in
 * this class assigns them.
 */
package com.talritec.shoppingguide.page.index.category.bean;

/**
 * A sub-category of a top category.
 */
public class CategoryLevel2 {

    private String cid;
    private String name;
    private String image;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
