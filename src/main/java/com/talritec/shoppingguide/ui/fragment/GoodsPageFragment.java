/*
 * A lazily loaded pager page that lists goods from one route, filtered by a key and value in its
 * arguments. initViews makes the RecyclerView itself the page's root. setupViews marks the page
 * prepared and tries to load. BaseChildFragment.onVisible calls loadData again when the page is
 * shown. loadData does nothing until the page is both prepared and visible. Then it hooks the
 * parent fragment's floating button to this list and fetches goods if the list is empty.
 * onNewIntent scrolls to the top and fetches again.
 */
package com.talritec.shoppingguide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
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
 * A page of goods in a tab's pager: what a route lists for one key, such as a home category ("cid",
 * "0" for 精选) or a 9.9 tab ("cate"). While it shows, the floating button of the screen holding it
 * follows its list.
 */
public class GoodsPageFragment extends BaseChildFragment {

    private RecyclerView recyclerView;
    /**
     * A field of the fragment, so it keeps its goods when the view is rebuilt. The new
     * RecyclerView gets the same adapter and skips refetching.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    /**
     * loadGoods reads the route, key and value back from these arguments.
     */
    public static GoodsPageFragment newInstance(String route, String key, String value, String name) {
        Bundle args = new Bundle();
        args.putString("route", route);
        args.putString("key", key);
        args.putString("value", value);
        args.putString("name", name);
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is the RecyclerView itself. It becomes rootView, which the base
        // class binds and returns.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_goods_page, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        rootView = recyclerView;
    }

    @Override
    protected void setupViews() {
        // Must be set before loadData, which checks it.
        isPrepared = true;
        loadData();
    }

    /** Once shown: takes over the floating button and loads the goods the first time. */
    @Override
    protected void loadData() {
        // setupViews reaches here for off-screen pages too. Those have visibleToUser false and
        // wait until onVisible calls again.
        if (isPrepared && visibleToUser) {
            // The floating button views belong to the parent fragment's layout and are shared by
            // its pages. Rebinding on each show makes the button follow the list now on screen.
            View host = getParentFragment().getView();
            RelativeLayout floatBtn = (RelativeLayout) host.findViewById(R.id.relative_float_btn);
            // Clears this list's scroll listeners before binding again, so each show starts from
            // none.
            recyclerView.clearOnScrollListeners();
            FloatButtonHelper.bind(recyclerView, floatBtn, (LinearLayout) host.findViewById(R.id.linear_float_btn_num),
                    (TextView) host.findViewById(R.id.tv_float_btn_num_current),
                    (TextView) host.findViewById(R.id.tv_float_btn_num_total),
                    (LinearLayout) host.findViewById(R.id.linear_float_btn_to_top));
            // Hidden on every show, after binding.
            floatBtn.setVisibility(View.GONE);
            // Only the first show with an empty list fetches. A failed fetch leaves the list
            // empty, so the next show tries again.
            if (adapter.getItemCount() == 0) {
                loadGoods();
            }
        }
    }

    /** A push for this page: its goods afresh, from the top. */
    @Override
    public void onNewIntent(Intent intent) {
        // Without prepared views there is nothing to refresh. Otherwise it refetches even if the
        // page is not shown.
        if (isPrepared) {
            recyclerView.scrollToPosition(0);
            loadGoods();
        }
    }

    private void loadGoods() {
        Map<String, Object> params = new HashMap<>();
        // For example, a home category page puts key "cid" with value "0" next to the route.
        params.put("r", NetUtil.buildRoute(getArguments().getString("route")));
        params.put(getArguments().getString("key"), getArguments().getString("value"));
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Other statuses leave the current rows in place. Errors are only logged.
                    if (response.getStatus() == 1) {
                        adapter.setData(response.getData());
                    }
                }, throwable -> LogUtil.error("GoodsPageFragment-loadGoods-->" + throwable));
    }
}
