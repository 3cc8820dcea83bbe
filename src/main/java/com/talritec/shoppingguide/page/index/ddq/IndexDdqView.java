/*
 * Defines what the rush-buy parent screen gives its presenter: the tab background, round
 * indicator, view pager, loading and error views, the host activity, and a fragment manager, which
 * IndexDdqNewFragment supplies as its child manager.
 */
package com.talritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();

    LinearLayout getLinearLoading();
}
