package com.talritec.shoppingguide.page.index.home.presenter;

import static com.talritec.shoppingguide.page.index.home.presenter.IndexHomePresenter.*;

import android.content.Context;
import android.view.View;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.db.Today_Classify;
import com.talritec.shoppingguide.page.index.home.IndexHomeFragment;
import com.talritec.shoppingguide.page.index.home.IndexPageHost;
import com.talritec.shoppingguide.ui.fragment.GoodsPageFragment;
import com.talritec.shoppingguide.util.intent.SearchIntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the older home screen: the new home's routes, pages and parts (IndexHomePresenter)
 * with today's categories (精选 first) as its tabs, pages and drop-down grid.
 */
public class IndexPresenter {

    /** Today's categories in page order, 精选 first; empty until they have loaded. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final IndexPageHost host;
    private final List<GoodsPageFragment> pages = new ArrayList<>();

    public IndexPresenter(IndexPageHost host) {
        this.host = host;
    }

    private Context context() {
        return host.getHostActivity();
    }

    public void initView() {
        host.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> refreshData());
    }

    /** The hot word, and today's categories with their tabs and pages. */
    public void refreshData() {
        host.getErrorReloadLayout().setVisibility(View.GONE);
        loadHotSearch(context(), host.getSearchDesc());
        request(api().getHomeCategories(params(context(), "home/cates")), response -> {
            if (host.getErrorReloadLayout() == null) {
                return; // the page's views are gone
            }
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            todayClassifyList = new ArrayList<>(response.getData());
            todayClassifyList.add(0, new Today_Classify("0", "精选"));
            pages.clear();
            for (Today_Classify classify : todayClassifyList) {
                pages.add(GoodsPageFragment.newInstance("home/goods", "cid", classify.getCid(), classify.getName()));
            }
            showPages(host.getHostFragment(), host.getViewPager(), host.getTabLayout(), pages);
        }, throwable -> showError());
    }

    private void showError() {
        if (host.getErrorReloadLayout() == null) {
            return; // the page's views are gone
        }
        host.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    /** Hidden until a page's list moves away from its top (GoodsPageFragment binds it). */
    public void initFloatButton() {
        IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
    }

    public void initFloatAd() {
        IndexHomePresenter.initFloatAd(context(), host.getFloatDragView(), host.getFloatCloseLayout(), host.getFloatImage());
    }

    /** The drop-down grid: one item per page, in page order. */
    public void initTodayPopGrid() {
        showGrid(host.getPopGrid(), pages);
    }

    public void toSearch() {
        SearchIntentUtil.startSearch(context(), "intent_search_from_normal_start", "首页_搜索", hotSearch);
    }
}
