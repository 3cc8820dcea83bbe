/*
 * Lists the home tab's views for IndexHomePresenter to fill and wire up. That presenter treats a
 * null from getErrorReloadBase, getSignedBase or getMsgPointView as a sign that the tab's views
 * are gone.
 */
package com.talritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The home tab's views that its presenter fills.
 */
public interface IndexHomeView {

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignedBase();

    RelativeLayout getSignContainer();

    TextView getSearchRecommend();

    LinearLayout getStrategyContainer();

    Activity getHostActivity();

    /**
     * The presenter hosts the goods pages in this fragment's child fragment manager.
     */
    Fragment asSupportFragment();

    /**
     * The presenter passes these three float-ad parts on in the order container, close, picture,
     * and uses the close and picture views by those positions.
     */
    LinearLayout getDragFloatContainer();

    LinearLayout getFloatCloseView();

    ImageView getFloatContentView();
}
