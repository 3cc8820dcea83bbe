/*
 * Declares what the gather list's presenter drives: the host activity, whose intent carries the
 * tag to load, the goods list with its floating position counter and back-to-top button, the swipe
 * layout, and the loading, error and reload views.
 */
package com.talritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The views of the 9.9 gather list that its presenter fills.
 */
public interface NineGatherView {

    LinearLayout getErrorLayout();

    Activity getActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerGoodsList();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    /**
     * Set to the loading text before each first load.
     */
    TextView getLoadingMessage();
}
