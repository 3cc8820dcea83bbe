/*
 * Declares what the 9.9 tab's presenter reaches through: the host activity and its fragment
 * manager, the pager and tab strip for the tabs' goods pages, the navigation grid, the swipe
 * layout for pull to refresh, and the loading and error panels with their reload button.
 */
package com.talritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The views of the 9.9 tab that its presenter fills.
 */
public interface IndexNineView {

    ViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    /**
     * The presenter reads a null here as the tab's views being gone, and then drops a late server
     * answer.
     */
    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();
}
