/*
 * Lists the older home screen's views that IndexPresenter fills. A null from getErrorReloadLayout
 * tells that presenter the page's views are gone.
 */
package com.talritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritec.shoppingguide.ui.widget.DragFloatView;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The older home screen's views that its presenter fills.
 */
public interface IndexPageHost {

    MyGridView getPopGrid();

    TextView getSearchDesc();

    ImageView getFloatImage();

    /**
     * IndexPresenter passes this, getFloatCloseLayout and getFloatImage to the shared float-ad
     * code in that order, so that code treats them as container, close and picture.
     */
    DragFloatView getFloatDragView();

    View getCutLineIndicator();

    Activity getHostActivity();

    /**
     * The goods pages live in this fragment's child fragment manager.
     */
    Fragment getHostFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
