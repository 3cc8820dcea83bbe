/*
 * Lists the user's browsed goods. After setup, loadData asks the footprint/list route and either
 * fills the list or writes a reason into the empty text.
 */
package com.talritec.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The footprints: the goods the server keeps as the user's browsed ones.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("浏览足迹");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button has a click listener, so any click ends the screen.
        finish();
    }

    @Override
    protected void loadData() {
        // Final, so both answer handlers can write the empty text.
        final TextView tvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("footprint/list"));
        // The request runs on io and its answer on the main thread, where the views are set;
        // buildParams adds a logged-in user's token.
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The list and its adapter are set up only when status 1 brings at least one
                    // item; then the empty text is hidden.
                    if (response.getStatus() == 1 && !response.getData().isEmpty()) {
                        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_goods_list);
                        recycler.setLayoutManager(new LinearLayoutManager(this));
                        recycler.setAdapter(new GoodsListAdapter(response.getData()));
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        // Status 1 with no items shows "暂无足迹"; any other status shows the server's
                        // message.
                        tvEmpty.setText(response.getStatus() == 1 ? "暂无足迹" : response.getMsg());
                    }
                }, throwable -> tvEmpty.setText("网络不给力，请稍后再试"));
    }
}
