/*
 * Shows a category screen: a tab column of first-level categories beside a pager whose pages come
 * from an adapter, with a search bar on top and loading and network-error panels. initViews
 * inflates the layout and stores the tab layout, the pager and the activity in static fields.
 * setupViews wires the click and sync listeners, sets isPrepared and calls loadData, which fills
 * the search hint and starts loadCategories when the pager has no adapter yet. The request result
 * reaches showCategories and updateAdapter, or showNetError on failure. onDestroyView disposes the
 * request and clears the static fields.
 */
package com.talritec.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.talritec.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.talritec.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.talritec.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.talritec.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.talritec.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.talritec.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.talritec.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;
import com.talritec.shoppingguide.util.intent.SearchIntentUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;
import com.talritec.shoppingguide.util.statistics.track.event.TrackEventBuilder;
import com.talritec.shoppingguide.util.statistics.track.event.TrackEventReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg
        extends
        BaseChildFragment
        implements
        OnRefreshListener,
        View.OnClickListener {

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * Top container, padded down in initViews by the status bar height.
     */
    LinearLayout topBase;
    /**
     * Static so the static showCategories and updateAdapter can reach it. Each inflate overwrites
     * it, and onDestroyView clears it.
     */
    static VerticalTabLayout tabLayout;
    /**
     * Static like tabLayout. loadData reads its adapter to decide whether categories still need
     * loading, and setListeners keeps it in step with the tabs.
     */
    static DummyViewPager viewPager;
    /**
     * Lets the static updateAdapter push data into the pager's adapter. It is null before the
     * first loadCategories and after onDestroyView, and updateAdapter does nothing then.
     */
    static CategoryLevel2FgAdapter adapter;
    /**
     * Captured in initViews. The static methods and the search click use it, and onDestroyView
     * sets it to null.
     */
    static FragmentActivity activity;
    /**
     * Item handed to the search screen. loadHotSearch sets it to the last listed item whose assign
     * is 1, or to a new item when none matches.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Replaced on each loadCategories call, so only the latest request is disposed in
     * onDestroyView.
     */
    private Disposable categoryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Returns false only for the back key and true for every other key code.
     */
    public static boolean canHandleKey(int keyCode, KeyEvent keyEvent) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void setupViews() {
        // A tap first reports a click event. The location string returned by the upload then goes,
        // together with hotSearch, into the search start.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackEventBuilder eventBuilder = new TrackEventBuilder();
                eventBuilder.setAction("click");
                eventBuilder.setEventId("超级分类搜索");
                eventBuilder.setEventName("超级分类");
                eventBuilder.setMode("normal");
                TrackEventReporter.report(activity.getApplicationContext(), eventBuilder.getAction(), eventBuilder.getEventId(), eventBuilder.getEventName(), eventBuilder.getMode(), eventBuilder.getExtra());
                String location = TrackEventReporter.upload(false, eventBuilder.getEventName(), eventBuilder.getEventId());
                SearchIntentUtil.startSearch(activity,
                        "intent_search_from_normal_start",
                        location, hotSearch);
            }
        });

        setListeners();

        bindNetSettingClick();

        // isPrepared must be set before loadData, whose check needs it; the views and listeners
        // above are ready by this point.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {

    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingIntent.open(getActivity());
            }
        });
    }

    @Override
    protected void loadData() {
        // Runs only once both flags hold. The set-up step sets isPrepared and then calls here.
        if (visibleToUser && isPrepared) {
            loadHotSearch();
            try {
                // A null adapter means no load has begun on this view, because loadCategories sets
                // an adapter at once. Any exception here is only logged and does not reach the
                // caller.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception ex) {
                LogUtil.error("IndexFragments-error-->" + ex.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);

        // Padding the top container by the status bar height keeps its content below the status
        // bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        activity = getActivity();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the fragment becomes visible.
        StatisticsUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    public void onRefresh() {
        // Reloads the categories directly, without the visibility, prepared and adapter checks
        // that loadData applies.
        loadCategories();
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
        // A category request still running is dropped, so no answer reaches the views cleared here.
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        ButterKnife.unbind(this);
        // Cleared after unbind so the statics hold no views or activity from this destroyed view.
        // updateAdapter then skips its work.
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Gives the tab column more width when any category has an image.
     */
    public static void showCategories(List<CategoryLevel1> categories) {
        // Example: with three categories where only the second has a non-empty image, the loop
        // stops at the second. The tabs then get 0.3 of the width and the pager 0.7; with no
        // images the split is 0.25 and 0.75. A width of 0 lets the LinearLayout divide the space
        // by weight.
        boolean isIncludeImage = false;
        for (CategoryLevel1 category : categories) {
            if (!TextUtils.isEmpty(category.getImage())) {
                isIncludeImage = true;
                break;
            }
        }
        if (isIncludeImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        tabLayout.setTabHeight(DensityUtil.dp2px(45.0));
        // A new tab adapter is built from the list and set on each call, so the tabs are rebuilt
        // on every successful load.
        CategoryTabAdapter categoryAdapter = new CategoryTabAdapter(activity, categories);
        tabLayout.setTabAdapter(categoryAdapter);

    }

    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();

        // Created with an empty argument bundle; nothing in this class reads arguments.
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadHotSearch() {
        // Does nothing while the search text view is unbound.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            // The loop does not stop at a match, so when several items have assign 1 the last one
            // wins. If the chosen item's name is empty, the bar shows the fixed fallback text.
            for (Goods_Search_Hot_New hotSearchItem : hotSearchList) {
                int assign = hotSearchItem.getAssign();
                if (assign == 1) {
                    hotSearch = hotSearchItem;
                }
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    private void setListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tab, int position) {
                // Selecting a tab moves the pager, and selecting a page below marks the tab, so
                // both stay on the same index whichever one the user moves.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableFrameLayout tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    private void loadCategories() {
        // The loading panel shows, and the category area is hidden but keeps its layout space
        // until data arrives.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // An empty adapter goes in first, so the pager has one at once. This also makes the null
        // check in loadData skip repeat loads while the request runs. Data arrives later through
        // updateAdapter.
        ArrayList<CategoryLevel1> fakeList = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), fakeList, viewPager, "超级分类");
        viewPager.setAdapter(adapter);

        // Pages are separated by an 80dp gap painted white.
        viewPager.setPageMargin(DensityUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        // The route entry names the category list request. The map then goes through
        // NetUtil.buildParams with the activity before the call.
        params.put("r", NetUtil.buildRoute("list/cates"));
        categoryRequest = ApiFactory.create("http://mapi.shop.example/")
                .getCategoryList(NetUtil.buildParams(params,
                        getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryPro) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {
                            // On a response, the loading panel hides and the area shows. The list
                            // then goes first to showCategories for widths and tabs, and then to
                            // updateAdapter for the pages.
                            List<CategoryLevel1> categories = responseCategoryPro.getData();

                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            showCategories(categories);
                            updateAdapter(categories);
                        } else {
                            showNetError();
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // Any error in the request shows the error panel instead of the
                        // categories.
                        showNetError();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    private void showNetError() {
        // Skips everything once the views are unbound. Otherwise each call sets a fresh reload
        // listener that restarts loadCategories.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    public static void updateAdapter(List<CategoryLevel1> list) {
        // A null adapter means no load has started or the view was destroyed; the list is then
        // dropped.
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
