package com.talritec.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.core.state.HomeTabState;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.model.db.Today_Classify;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiService;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.home.IndexHomeView;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.ui.fragment.GoodsPageFragment;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.intent.SearchIntentUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the home tab: fills its views from the backend (the hot word, the category tabs and
 * their goods pages, the pop-up category grid, the sign state and unread point, the floating ad)
 * and opens the screens the home leads to. The older home's IndexPresenter shares its static parts.
 */
public class IndexHomePresenter {

    /** The hot search words, empty until the home has loaded them. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private static final Consumer<Throwable> LOG_ERROR = throwable -> LogUtil.error("IndexHomePresenter-->" + throwable);

    private final IndexHomeView view;
    /** Page 0 (精选), then one page per home category once they have loaded. */
    private final List<GoodsPageFragment> pages = new ArrayList<>();
    static Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
    private Disposable topBarTask;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
        pages.add(GoodsPageFragment.newInstance("home/goods", "cid", "0", "精选"));
    }

    private Context context() {
        return view.getHostActivity();
    }

    static ApiService api() {
        return ApiFactory.create("http://mapi.shop.example/");
    }

    private Map<String, String> params(String route) {
        return params(context(), route);
    }

    static Map<String, String> params(Context context, String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute(route));
        return NetUtil.buildParams(params, context);
    }

    /** Runs the request; the answer comes on the main thread. */
    static <T> void request(Observable<T> call, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, onError);
    }

    /** The category tabs and pages, once. */
    public void loadData() {
        view.getErrorReloadBase().setVisibility(View.GONE);
        if (pages.size() > 1) {
            return;
        }
        request(api().getHomeCategories(params("home/cates")), response -> {
            if (view.getErrorReloadBase() == null) {
                return; // the tab's views are gone
            }
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            for (Today_Classify category : response.getData()) {
                pages.add(GoodsPageFragment.newInstance("home/goods", "cid", category.getCid(), category.getName()));
            }
            view.getTabLayout().setTabTextColors(0xFFFFFFFF, 0xB3FFFFFF);
            showPages(view.asSupportFragment(), view.getViewPager(), view.getTabLayout(), pages);
        }, throwable -> showError());
    }

    /** The pages in the pager, and their tabs in the strip. */
    static void showPages(Fragment home, ViewPager pager, CustomTabLayout tabs, final List<GoodsPageFragment> pages) {
        pager.setAdapter(new FragmentPagerAdapter(home.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getArguments().getString("name");
            }
        });
        tabs.setViewPager(pager);
        HomeTabState.setCurrent(pages.get(pager.getCurrentItem()).getArguments().getString("value"));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HomeTabState.setCurrent(pages.get(position).getArguments().getString("value"));
            }
        });
    }

    private void showError() {
        if (view.getErrorReloadBase() == null) {
            return; // the tab's views are gone
        }
        view.getErrorReloadBase().setVisibility(View.VISIBLE);
    }

    /** The hot word marked assign 1 (the last such, as the category tab takes it) in the search box. */
    static void loadHotSearch(Context context, TextView searchBox) {
        request(api().getHotSearch(params(context, "search/hot")), response -> {
            if (response.getStatus() == 1 && response.getData() != null) {
                hotSearchList = response.getData();
            }
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1) {
                    hotSearch = item;
                }
            }
            searchBox.setText(TextUtils.isEmpty(hotSearch.getName()) ? "搜索" : hotSearch.getName());
        }, LOG_ERROR);
    }

    /** The top bar fills each time the home shows: onPageVisible, then resumeTasks. */
    public void initTopBar() {
    }

    /** Logged out, both routes refuse: not signed, no point. */
    private void refreshTopBar() {
        request(api().getUserData(params("user/sign/state")), response -> {
            if (view.getSignedBase() == null) {
                return; // the tab's views are gone
            }
            boolean signed = response.getStatus() == 1 && response.getData().get("signed").getAsBoolean();
            view.getSignedBase().setVisibility(signed ? View.VISIBLE : View.GONE);
            view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        }, LOG_ERROR);
        request(api().getUserData(params("msg/unread")), response -> {
            if (view.getMsgPointView() != null) {
                view.getMsgPointView().setVisibility(
                        response.getStatus() == 1 && response.getData().get("count").getAsInt() > 0 ? View.VISIBLE : View.GONE);
            }
        }, LOG_ERROR);
    }

    /** Shows the ad the backend configures, hidden until then and once closed. */
    public void initFloatAd() {
        initFloatAd(context(), view.getDragFloatContainer(), view.getFloatCloseView(), view.getFloatContentView());
    }

    /** The ad's container, close and picture; a tap on the picture opens the ad's H5 page. */
    static void initFloatAd(Context context, View... ad) {
        showFloatAd(false, ad);
        ad[1].setOnClickListener(v -> showFloatAd(false, ad));
        request(api().getFloatAd(params(context, "home/float_ad")), response -> {
            final Map<String, String> data = response.getData();
            if (response.getStatus() == 1 && data != null) {
                showFloatAd(true, ad);
                ad[2].setOnClickListener(v -> WebPageActivity.open(context, data.get("url"), ""));
            }
        }, LOG_ERROR);
    }

    /** All of the ad, so that the home showing its container again shows nothing once it is gone. */
    private static void showFloatAd(boolean show, View... ad) {
        for (View part : ad) {
            part.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void initErrorReload() {
        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
    }

    /** The pop-up grid: one item per page, in page order. */
    public void loadCategoryGrid() {
        showGrid(view.getCategoryGrid(), pages);
    }

    static void showGrid(MyGridView grid, List<GoodsPageFragment> pages) {
        List<String> names = new ArrayList<>();
        for (GoodsPageFragment page : pages) {
            names.add(page.getArguments().getString("name"));
        }
        grid.setAdapter(new ArrayAdapter<>(grid.getContext(), R.layout.item_category_level2,
                R.id.tv_category_level2_name, names));
    }

    public void toSearch() {
        SearchIntentUtil.startSearch(context(), "intent_search_from_normal_start", "首页_搜索", hotSearch);
    }

    public void openWebPage(String url) {
        WebPageActivity.open(context(), url, "");
    }

    public GoodsPageFragment getPageFragment(int position) {
        return pages.get(position);
    }

    /** Shown, first or again: the top bar and the hot word afresh (after a login, a sign-in, read messages). */
    public void onPageVisible() {
        refreshTopBar();
        loadHotSearch(context(), view.getSearchRecommend());
    }

    /** Refreshes the top bar every 30 s while the home shows. */
    public void resumeTasks() {
        pauseTasks();
        topBarTask = Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> refreshTopBar());
    }

    public void pauseTasks() {
        if (topBarTask != null) {
            topBarTask.dispose();
        }
    }
}
