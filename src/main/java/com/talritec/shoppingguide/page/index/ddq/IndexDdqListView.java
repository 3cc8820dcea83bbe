/*
 * Defines what the rush-buy round list screen gives its presenter: the goods recycler and its
 * layout manager, the pull-to-refresh container, the round bean, and the loading, error, empty and
 * floating-button views. In IndexDdqNewListFragment, the floating-button, coordinator and app-bar
 * getters forward to static fields of IndexDdqNewFragment. Those getters return null whenever that
 * fragment has no view.
 */
package com.talritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talritec.shoppingguide.model.RushBuyRoundBean;
import com.talritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 抢购列表View接口
 */

public interface IndexDdqListView {
    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    /**
     * IndexDdqNewListFragment returns null for both title and subtitle, so callers must accept
     * null here.
     */
    String getRoundTitle();

    String getRoundSubtitle();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearFloatBtnToTop();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    Activity getHostActivity();
}
