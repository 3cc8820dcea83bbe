/*
 * Shows a tabbed page whose data loading and navigation are handed to IndexNinePresenter, which
 * reaches the views through the IndexNineView getters. initViews inflates the layout, pads it
 * below the status bar and stores the refresh, coordinator and app bar layouts in static fields.
 * setupViews then adds the tab indicator, finds the float button views, and enables
 * pull-to-refresh only while the app bar is fully expanded, before marking the fragment prepared
 * and calling loadData. loadData asks the presenter for data only when the fragment is visible and
 * prepared and the pager has no adapter yet. Push intents pass their URL to presenter.jumpPage,
 * and onDestroyView unbinds the views and nulls every static reference.
 */
package com.talritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;

public class IndexNineNewFragment extends BaseChildFragment
implements View.OnClickListener, OnRefreshListener,IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Static, so shared by all instances and readable from other classes; set in initViews, used
     * by setupViews and getSwipeLayout, and set to null in onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static and created in initPresenter; onNewIntent, loadData and onRefresh dereference it, so
     * they need initPresenter to have run and onDestroyView not yet.
     */
    private static IndexNinePresenter presenter;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative as it
     * collapses; public and static so other classes can read it.
     */
    public static int scrollOffset = 0;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Float button views found by id in rootView during setupViews; they are static so the getters
     * above work without an instance, and onDestroyView clears them.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private LinearLayout topBaseLayout;

    //    推送
    private String pendingUrl = "";
    /**
     * Set and cleared within the same onNewIntent call, so it is false whenever that method is not
     * running.
     */
    private boolean hasPendingUrl = false;

    public IndexNineNewFragment() {
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * Return a new instance of this fragment with the given tag.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        Bundle args = new Bundle();
        // The tag goes into the arguments bundle, which the framework restores when it re-creates
        // the fragment.
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the back key gives false; the event is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 推送跳转
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean dataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        // Both extras must be present, but only their presence is checked, not the type's value;
        // an intent carrying a type and a bean with a URL sends that URL straight to
        // presenter.jumpPage, while an intent missing either extra does nothing.
        if (intent_from_type != null && dataBean != null) {
            pendingUrl = dataBean.getUrl();
            hasPendingUrl = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pendingUrl);
            if (hasPendingUrl) {
                presenter.jumpPage(pendingUrl);
                hasPendingUrl = false;
            }
        }
    }

    /**
     * Uses swipeLayout and appBarLayout, which initViews assigns, so initViews must run before
     * this method.
     */
    @Override
    protected void setupViews() {
//        TabLayout指示器
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab layout sits inside the indicator view just added, so it is looked up in
        // indicatorBase rather than in rootView.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled and is turned on only by the offset listener below, once the app
        // bar reports that it is fully expanded.
        swipeLayout.setRefreshEnabled(false);

        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

//        AppBarLayout滚动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked case: offset 0 (bar fully open) enables pull-to-refresh; offset -80 after
                // scrolling the content up disables it, so a refresh can only begin with the bar
                // at the top.
                scrollOffset = verticalOffset;
                if (scrollOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be set before loadData, because loadData does nothing until both it and
        // visibleToUser are true.
        isPrepared = true;
        loadData();
        bindNetSettingClick();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingIntent.open(getActivity());
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void loadData() {
        if (visibleToUser && isPrepared) {
            try {
                // A null adapter means the pager has not been filled yet, so later calls do not
                // repeat the request; any exception it throws is caught and dropped.
                if(viewpager.getAdapter()==null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns rootView and the three static layout fields that setupViews and the getters read
        // later.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // Top padding equals the status bar height, so the top container's content starts below
        // the status bar.
        topBaseLayout.setPadding(0,statusBarHeight,0,0);
        swipeLayout  = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the fragment becomes visible.
        StatisticsUtil.trackPage(getContext(), "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handed to the presenter, which must still exist at this point.
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShowing) {
        }
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child manager, so fragments added through it are nested in this fragment and
        // follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls the seven bound fields; the static fields are
        // then cleared here because ButterKnife does not touch them, so no static field keeps a
        // view of the destroyed hierarchy.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        // After this, methods that call the presenter must not run until initPresenter creates a
        // new one.
        presenter = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        floatNumCurrent = null;
        floatNumTotal = null;
    }

    /**
     * These getters give the presenter the views through IndexNineView; the bound ones return null
     * after onDestroyView.
     */
    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
