/*
 * Feeds the category pager one page per top category. Each page is built from its category and a
 * title prefix, and setData replaces the whole set.
 */
package com.talritec.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.talritec.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.talritec.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.ArrayList;
import java.util.List;

/**
 * The category pager's pages: one per top category, listing its sub-categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * A copy of the list passed in, so changes to the caller's list do not reach the pages until
     * setData.
     */
    private final List<CategoryLevel1> categories = new ArrayList<>();
    private final ViewPager viewPager;
    private final String title;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, ViewPager viewPager, String title) {
        super(fm);
        this.categories.addAll(categories);
        this.viewPager = viewPager;
        this.title = title;
    }

    /** Shows these categories from the first page on. */
    public void setData(List<CategoryLevel1> list) {
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
        // After the change, the pager jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new page each time the pager asks; the page holds only its arguments.
        return CategoryLevel2Fragment.newInstance(title, categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
