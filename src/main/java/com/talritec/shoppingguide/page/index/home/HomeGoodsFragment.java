package com.talritec.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.core.state.HomeTabState;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.recycler.FloatButtonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the home tab (or of the older home): the goods of one home category from the backend
 * (cid "0" is 精选, page 0). While it shows, its home's floating button follows its list.
 */
public class HomeGoodsFragment extends BaseChildFragment {

    private RecyclerView recyclerView;
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public static HomeGoodsFragment newInstance(String cid, String name) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putString("name", name);
        HomeGoodsFragment fragment = new HomeGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_home_goods, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        rootView = recyclerView;
    }

    @Override
    protected void setupViews() {
        isPrepared = true;
        loadData();
    }

    /** Once shown: takes over the floating button and loads the goods the first time. */
    @Override
    protected void loadData() {
        if (isPrepared && visibleToUser) {
            HomeTabState.setCurrent(getArguments().getString("cid"));
            recyclerView.clearOnScrollListeners();
            if (getParentFragment() instanceof IndexHomeFragment) {
                FloatButtonHelper.bind(recyclerView, IndexHomeFragment.getRelativeFloatBtn(),
                        IndexHomeFragment.getLinearFloatBtnNum(), IndexHomeFragment.getTvFloatBtnNumCurrent(),
                        IndexHomeFragment.getTvFloatBtnNumTotal(), IndexHomeFragment.getLinearFloatToTop());
                IndexHomeFragment.getRelativeFloatBtn().setVisibility(View.GONE);
            } else {
                FloatButtonHelper.bind(recyclerView, IndexHomeNewFragment.getFloatBtnBase(),
                        IndexHomeNewFragment.getFloatNumBase(), IndexHomeNewFragment.getFloatNumCurrent(),
                        IndexHomeNewFragment.getFloatNumTotal(), IndexHomeNewFragment.getFloatToTopBase());
                IndexHomeNewFragment.getFloatBtnBase().setVisibility(View.GONE);
            }
            if (adapter.getItemCount() == 0) {
                loadGoods();
            }
        }
    }

    /** A push for this page: its goods afresh, from the top. */
    @Override
    public void onNewIntent(Intent intent) {
        if (isPrepared) {
            recyclerView.scrollToPosition(0);
            loadGoods();
        }
    }

    private void loadGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("home/goods"));
        params.put("cid", getArguments().getString("cid"));
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        adapter.setData(response.getData());
                    }
                }, throwable -> LogUtil.error("HomeGoodsFragment-loadGoods-->" + throwable));
    }
}
