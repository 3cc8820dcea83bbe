/*
 * Exposes every widget of the favourites tab, so a presenter can switch its panels, read and set
 * its check boxes and write its counts while the screen keeps owning the layout.
 */
package com.talritec.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites tab's views, as its presenter fills them.
 */
public interface CollectView {

    /**
     * The all box and the invalid box each come with a remind text and a count set between two
     * bracket texts; the presenter writes only the two counts.
     */
    CheckBox getCheckboxCollectAll();

    TextView getCollectAllBracket1();

    TextView getCollectAllRemind();

    TextView getCollectAllNum();

    TextView getCollectAllBracket2();

    LinearLayout getCollectDeleteLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    RecyclerView getRecyclerGoodsList();

    Button getBtnErrorReload();

    TextView getLoadingMessage();

    LinearLayout getNotLoginLayout();

    LinearLayout getLoadingLayout();

    /**
     * The host activity serves as the context for the login check and for requests, and it starts
     * the login and network settings screens.
     */
    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getCheckboxCollectInvalid();

    TextView getCollectInvalidRemind();

    TextView getCollectInvalidBracket1();

    TextView getCollectInvalidNum();

    TextView getCollectInvalidBracket2();

    LinearLayout getAllBaseLayout();

    TextView getCollectManage();

    LinearLayout getAllCbxLayout();

    LinearLayout getInvalidBaseLayout();
}
