package com.talritec.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiService;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.home.HomeGoodsFragment;
import com.talritec.shoppingguide.page.index.home.IndexHomeView;
import com.talritec.shoppingguide.page.web.WebPageActivity;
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
 * and opens the screens the home leads to.
 */
public class IndexHomePresenter {

    /** The hot search words, empty until the home has loaded them. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private static final Consumer<Throwable> LOG_ERROR = throwable -> LogUtil.error("IndexHomePresenter-->" + throwable);

    private final IndexHomeView view;
    /** Page 0 (精选), then one page per home category once they have loaded. */
    private final List<HomeGoodsFragment> pages = new ArrayList<>();
    private Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
    private Disposable topBarTask;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
        pages.add(HomeGoodsFragment.newInstance("0", "精选"));
    }

    private Context context() {
        return view.getHostActivity();
    }

    private static ApiService api() {
        return ApiFactory.create("http://mapi.shop.example/");
    }

    private Map<String, String> params(String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute(route));
        return NetUtil.buildParams(params, context());
    }

    /** Runs the request; the answer comes on the main thread. */
    private static <T> void request(Observable<T> call, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, onError);
    }

    /** The hot word, and the category tabs and pages once. */
    public void loadData() {
        view.getErrorReloadBase().setVisibility(View.GONE);
        loadHotSearch();
        if (pages.size() > 1) {
            return;
        }
        request(api().getHomeCategories(params("home/cates")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            for (Map<String, String> category : response.getData()) {
                pages.add(HomeGoodsFragment.newInstance(category.get("cid"), category.get("name")));
            }
            view.getViewPager().setAdapter(new FragmentPagerAdapter(view.asSupportFragment().getChildFragmentManager()) {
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
            view.getTabLayout().setTabTextColors(0xFFFFFFFF, 0xB3FFFFFF);
            view.getTabLayout().setViewPager(view.getViewPager());
        }, throwable -> showError());
    }

    private void showError() {
        view.getErrorReloadBase().setVisibility(View.VISIBLE);
    }

    /** The hot word marked assign 1 (the last such, as the category tab takes it) in the search box. */
    private void loadHotSearch() {
        request(api().getHotSearch(params("search/hot")), response -> {
            if (response.getStatus() == 1 && response.getData() != null) {
                hotSearchList = response.getData();
            }
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1) {
                    hotSearch = item;
                }
            }
            view.getSearchRecommend().setText(TextUtils.isEmpty(hotSearch.getName()) ? "搜索" : hotSearch.getName());
        }, LOG_ERROR);
    }

    /** The sign state and the unread-messages point, then their refresh while the home shows. */
    public void initTopBar() {
        refreshTopBar();
        resumeTasks();
    }

    /** Logged out, both routes refuse: not signed, no point. */
    private void refreshTopBar() {
        request(api().getUserData(params("user/sign/state")), response -> {
            boolean signed = response.getStatus() == 1 && response.getData().get("signed").getAsBoolean();
            view.getSignedBase().setVisibility(signed ? View.VISIBLE : View.GONE);
            view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        }, LOG_ERROR);
        request(api().getUserData(params("msg/unread")), response -> view.getMsgPointView().setVisibility(
                response.getStatus() == 1 && response.getData().get("count").getAsInt() > 0 ? View.VISIBLE : View.GONE),
                LOG_ERROR);
    }

    /** Shows the ad the backend configures, hidden until then and once closed. */
    public void initFloatAd() {
        showFloatAd(false);
        view.getFloatCloseView().setOnClickListener(v -> showFloatAd(false));
        request(api().getFloatAd(params("home/float_ad")), response -> {
            final Map<String, String> ad = response.getData();
            if (response.getStatus() == 1 && ad != null) {
                showFloatAd(true);
                view.getFloatContentView().setOnClickListener(v -> openWebPage(ad.get("url")));
            }
        }, LOG_ERROR);
    }

    /** All of the ad, so that the home showing its container again shows nothing once it is gone. */
    private void showFloatAd(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        view.getDragFloatContainer().setVisibility(visibility);
        view.getFloatContentView().setVisibility(visibility);
        view.getFloatCloseView().setVisibility(visibility);
    }

    public void initErrorReload() {
        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
    }

    /** The pop-up grid: one item per page, in page order. */
    public void loadCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (HomeGoodsFragment page : pages) {
            names.add(page.getArguments().getString("name"));
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(context(), R.layout.item_category_level2,
                R.id.tv_category_level2_name, names));
    }

    public void toSearch() {
        SearchIntentUtil.startSearch(context(), "intent_search_from_normal_start", "首页_搜索", hotSearch);
    }

    public void openWebPage(String url) {
        WebPageActivity.open(context(), url, "");
    }

    public HomeGoodsFragment getPageFragment(int position) {
        return pages.get(position);
    }

    /** Shown again: the top bar and the hot word afresh (after a login, a sign-in, read messages). */
    public void onPageVisible() {
        refreshTopBar();
        loadHotSearch();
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
