/*
 * Holds one top category for the category tab: its cid, name, image and sub-categories.
 */
package com.talritec.shoppingguide.page.index.category.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A top category and its sub-categories.
 */
public class CategoryLevel1 {

    private String cid;
    private String name;
    private String image;
    /**
     * Starts empty, so a category with no sub-categories gives an empty page rather than null.
     */
    private List<CategoryLevel2> sub = new ArrayList<>();

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getSub() {
        return sub;
    }
}
