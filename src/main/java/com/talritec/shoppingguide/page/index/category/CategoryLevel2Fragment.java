/*
 * Shows one top category's sub-category names in a grid and reports the page to statistics when it
 * becomes visible. newInstance stores everything the page needs as arguments, so the page reads
 * only its arguments, never the category object.
 */
package com.talritec.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.talritec.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;

import java.util.ArrayList;

/**
 * A page of the category tab: the sub-categories of one top category.
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(String title, CategoryLevel1 category) {
        // Only the names are kept, and each sub-category becomes one grid cell.
        ArrayList<String> names = new ArrayList<>();
        for (CategoryLevel2 sub : category.getSub()) {
            names.add(sub.getName());
        }
        Bundle args = new Bundle();
        // The page name joins the title and the category name: title "category" and category
        // "Shoes" give "category_Shoes".
        args.putString("page_name", title + "_" + category.getName());
        args.putStringArrayList("sub_names", names);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the grid itself; the adapter binds each name to the cell's name
        // text.
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.item_category_level2,
                R.id.tv_category_level2_name, getArguments().getStringArrayList("sub_names")));
        return grid;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager marks a page visible when it becomes current. It counts only if the page is
        // already resumed; a page not yet resumed is counted by onResume instead.
        if (isVisibleToUser && isResumed()) {
            StatisticsUtil.trackPage(getContext(), getArguments().getString("page_name"));
        }
    }

    /** The current page counts as shown when it resumes while its tab is shown. */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && BaseChildFragment.inShownTab(getView())) {
            StatisticsUtil.trackPage(getContext(), getArguments().getString("page_name"));
        }
    }
}
