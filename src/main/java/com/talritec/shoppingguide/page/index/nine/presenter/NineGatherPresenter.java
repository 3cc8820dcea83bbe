/*
 * Loads the goods of one tag from the nine/goods route into a list; the tag is taken from the host
 * activity's intent extra intent_tag. init must run first: it sets the layout manager, binds the
 * floating counter and the back-to-top button, and wires the reload button. Each load hides the
 * error panel. Success swaps in an adapter over the new goods, and a bad status or a failure shows
 * the error panel.
 */
package com.talritec.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.nine.NineGatherView;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.util.recycler.FloatButtonHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The 9.9 gather list: the goods of the tag its screen was opened with, with loading, refresh,
 * error and reload.
 */
public class NineGatherPresenter implements NineGatherPresenterContract {

    private final NineGatherView view;

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void init() {
        RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(view.getActivity()));
        FloatButtonHelper.bind(list, view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
        // A reload counts as a first load, so the loading panel comes back while it runs.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
    }

    @Override
    public void loadData(int type) {
        // The first load shows the loading panel; a refresh shows the pulled list instead.
        if (type == 70002) {
            view.getLoadingMessage().setText("正在加载...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorLayout().setVisibility(View.GONE);
        // The tag is read again on each load, so a refresh asks for the same goods as the first
        // load.
        String tag = view.getActivity().getIntent().getStringExtra("intent_tag");
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("nine/goods"));
        params.put("tag", tag);
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any status but 1 is handled like a network failure.
                    if (response.getStatus() != 1) {
                        showError();
                        return;
                    }
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    // A new adapter per answer replaces the old rows instead of adding to them.
                    view.getRecyclerGoodsList().setAdapter(new GoodsListAdapter(response.getData()));
                }, throwable -> showError());
    }

    private void showError() {
        // Both loading signs are hidden so that no spinner keeps running behind the error panel.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorLayout().setVisibility(View.VISIBLE);
    }
}
