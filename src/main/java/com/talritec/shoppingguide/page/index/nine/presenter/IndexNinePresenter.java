/*
 * Drives the 9.9 tab from one request to the nine/index route, whose answer holds the navigation
 * items and the tabs. The items fill a four-column grid, and the tabs fill a pager of goods pages
 * under a tab strip. Each load hides the error panel first. Success hides the loading panel and
 * stops the refresh. A bad status or a failure shows the error panel, whose reload button repeats
 * the first load. The pager adapter is made once and kept in a field, and later loads only swap
 * its list, so the strip stays bound to the same pager.
 */
package com.talritec.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.nine.IndexNineView;
import com.talritec.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.talritec.shoppingguide.page.index.nine.bean.NineIndex;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.ui.fragment.GoodsPageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The 9.9 tab: its top navigation, whose items open their gather lists, and its tabs, one page of
 * goods each; loading, refresh, error and reload; pushed pages.
 */
public class IndexNinePresenter {

    private final IndexNineView view;
    /**
     * Null until the first successful load; from then on the pager keeps this same adapter, and
     * each load only gives it new tabs.
     */
    private NinePagerAdapter adapter;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** Opens a pushed URL as an H5 page. */
    public void jumpPage(String url) {
        WebPageActivity.open(view.getHostActivity(), url, "");
    }

    /** Loads the navigation and the tabs: 70002 the first load, with the loading panel. */
    public void loadData(int type) {
        // Only the first load and the reload button's load show the panel; on a refresh the pulled
        // spinner is the only sign of loading.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("nine/index"));
        // The request runs on the io scheduler and its answer is handled on the main thread, where
        // the views may be touched.
        ApiFactory.create("http://mapi.shop.example/")
                .getNineIndex(NetUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view.getLoadingLayout() == null) {
                        return; // the tab's views are gone
                    }
                    // Any status but 1 counts as a failure, the same as a thrown error.
                    if (response.getStatus() != 1) {
                        showError();
                        return;
                    }
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    // The grid and the tabs both come from the same answer, the grid first.
                    showNavigation(response.getData().getNavs());
                    showTabs(response.getData().getCates());
                }, throwable -> showError());
    }

    /** Pull to refresh: loads everything again, the pages' goods too. */
    public void refresh() {
        // 70001 keeps the loading panel hidden; showTabs then drops every page, so each goods page
        // is made again and reloads.
        loadData(70001);
    }

    private void showError() {
        if (view.getLoadingLayout() == null) {
            return; // the tab's views are gone
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        // The listener is set anew each time the error shows; setting it replaces the old one, so
        // one tap starts one load.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
    }

    private void showNavigation(final List<NineIndex.Item> navs) {
        final Activity activity = view.getHostActivity();
        RecyclerView recycler = view.getNavigationRecycler();
        // Four items per row; for example, 6 items fill one row of four and one row of two.
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        // A fresh adapter per load holds the new navs list; its holder keeps no fields, because
        // binding finds the name view each time.
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_category_level2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final NineIndex.Item nav = navs.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_category_level2_name)).setText(nav.getName());
                // The tapped item's name and tag travel as extras; the gather screen reads
                // intent_tag to choose its goods.
                holder.itemView.setOnClickListener(v -> activity.startActivity(
                        new Intent(activity, NineGatherGoodsListActivity.class)
                                .putExtra("intent_title", nav.getName())
                                .putExtra("intent_tag", nav.getTag())));
            }

            @Override
            public int getItemCount() {
                return navs.size();
            }
        });
    }

    private void showTabs(List<NineIndex.Item> cates) {
        // The adapter and the strip's binding are set up once, so a refresh does not replace the
        // pager's adapter.
        if (adapter == null) {
            adapter = new NinePagerAdapter(view.getHostFragmentManager());
            view.getViewPager().setAdapter(adapter);
            view.getTabLayout().setViewPager(view.getViewPager());
        }
        // The list is replaced, not merged; for example, 5 tabs followed by 3 leave the pager with
        // 3 pages.
        adapter.cates = cates;
        adapter.notifyDataSetChanged();
        // The strip is refreshed on its own so that its titles follow the new tabs.
        view.getTabLayout().notifyDataSetChanged();
    }

    /** One page of goods per tab; new data makes every page anew, so each loads again. */
    private static class NinePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Empty until showTabs sets it, so the pager shows no pages before the first answer.
         */
        List<NineIndex.Item> cates = new ArrayList<>();

        NinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the nine/goods route, the key cate, and the tab's tag and name.
            return GoodsPageFragment.newInstance("nine/goods", "cate", cates.get(position).getTag(), cates.get(position).getName());
        }

        @Override
        public int getCount() {
            return cates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cates.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged and
            // call getItem again; this is how new data turns into new pages.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
