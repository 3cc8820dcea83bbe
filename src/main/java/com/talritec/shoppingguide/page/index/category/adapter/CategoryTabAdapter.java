/*
 * Gives the vertical tab column the count, title and image of each top category, read by position.
 */
package com.talritec.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.talritec.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.talritec.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * The category column's tabs: one per top category.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    /**
     * This is the caller's list itself, not a copy, so its later changes show the next time the
     * column reads it.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public String getTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public String getImage(int position) {
        return categories.get(position).getImage();
    }
}
