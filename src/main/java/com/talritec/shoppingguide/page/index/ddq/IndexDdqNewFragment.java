/*
 * Parent screen of the rush-buy section. It inflates its layout, tracks how far the app bar has
 * collapsed, and has IndexDdqPresenterImpl load the rounds once the page is both visible and
 * prepared. The presenter reaches the tab background, indicator, view pager, loading and error
 * views through the IndexDdqView getters. The floating-button views, coordinator and app bar sit
 * in static fields so list pages can read them without a reference to this instance. initViews
 * fills those statics, setupViews registers the offset listener and marks the page prepared, and
 * only then may loadData start loading.
 */
package com.talritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.talritec.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;

/**
 * 首页-- -抢购-- --新版首页
 */

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    /**
     * Static, so each new view overwrites these and only the latest one is referenced.
     * IndexDdqNewListFragment reads them through the static getters, and onDestroyView nulls them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative while
     * collapsing (for example -120 after 120 px have scrolled away). List pages check it for a
     * value below 0 before allowing pull-to-refresh.
     */
    public static int appBarOffset = 0;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    private IndexDdqPresenter presenter;

    /**
     * Ignores event and returns false only for KEYCODE_BACK, true for every other key.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The tag travels in the arguments bundle under "tag", which the framework keeps when the
     * fragment is re-created.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        // 准备要传递的数据
        Bundle data = new Bundle();
        data.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        // 设置数据
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void setupViews() {
        // Keeps appBarOffset current for the list pages' touch handling. This needs appBarLayout
        // already set by initViews, or this dereference throws NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // Marking prepared before loadData lets the first load start here if the page is already
        // visible; otherwise this call does nothing.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        if (visibleToUser && isPrepared) {
            try {
                // Rounds load only while the pager has no adapter, so showing the page again does
                // not reload them. A null pager also skips loading.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadRounds();
                }
            } catch (Exception e) {
                // Any exception from the presenter is logged and not rethrown, so the page stays
                // in whatever state the presenter reached.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The lookups that follow fill the static fields
        // shared with the list pages, replacing any left by an earlier view.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time this fragment becomes visible.
        StatisticsUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShowing) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Nulls the statics so they no longer keep the destroyed views and their context alive.
        // From here on, list pages calling the static getters get null; appBarOffset keeps its
        // last value.
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // The child fragment manager, so fragments added through it are nested under this fragment
        // and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
}
