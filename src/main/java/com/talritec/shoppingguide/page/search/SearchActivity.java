/*
 * Runs a keyword search for goods and shows the matches in a list. initView can prefill the
 * keyword from a hot-search extra, but no search starts until a button is tapped. search resets
 * the list and the error panel, checks the keyword, and sends the request on an IO thread. The
 * reply is handled on the main thread. It ends in one of four ways: a server message, a no-results
 * message, a filled list, or the reload panel after a network failure.
 */
package com.talritec.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.Goods;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search screen: starts with the hot word it was given and lists the goods whose titles match
 * the keyword.
 */
public class SearchActivity extends BaseActivity {

    private EditText etSearchKeyword;
    private TextView tvSearchMessage;
    private View linearLoading;
    private View linearErrorReload;
    /**
     * Starts empty. Each search replaces its rows through setData, which also clears any ticked
     * goods.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter(new ArrayList<Goods>());

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        // The extra may be missing or have no name. The field then starts empty.
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_hot_search");
        if (hotSearch != null && hotSearch.getName() != null) {
            etSearchKeyword.setText(hotSearch.getName());
        }
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("搜索商品");
        tvSearchMessage = (TextView) findViewById(R.id.tv_search_message);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // This activity is the listener for all four views. onClick tells them apart by view id.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        } else if (view.getId() == R.id.tv_net_error_go_net_setting) {
            NetSettingIntent.open(this);
        } else {
            search(etSearchKeyword.getText().toString().trim());
        }
    }

    private void search(String keyword) {
        // Cleared before the check, so old results disappear even when the keyword is rejected.
        adapter.setData(new ArrayList<Goods>());
        linearErrorReload.setVisibility(View.GONE);
        // True for both null and "". The request is skipped and only the prompt shows.
        if (TextUtils.isEmpty(keyword)) {
            showMessage("请输入搜索关键词");
            return;
        }
        // Hides the previous message so it does not stay on screen beside the spinner.
        tvSearchMessage.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // The route goes in under "r". NetUtil.buildParams then completes the map using this
        // activity as context.
        params.put("r", NetUtil.buildRoute("goods/search"));
        params.put("keyword", keyword);
        // subscribeOn puts the request on an IO thread. observeOn delivers both callbacks on the
        // main thread, because they change views.
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods>> response) {
                        linearLoading.setVisibility(View.GONE);
                        // In this code, status 1 means success. Any other status shows the
                        // server's msg text.
                        if (response.getStatus() != 1) {
                            showMessage(response.getMsg());
                        } else if (response.getData() == null || response.getData().isEmpty()) {
                            showMessage("没有找到相关商品");
                        } else {
                            adapter.setData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the spinner hides and the reload panel appears. Its button
                        // comes back through onClick into search.
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shared by the empty-keyword check, server errors and empty results.
     */
    private void showMessage(String message) {
        tvSearchMessage.setText(message);
        tvSearchMessage.setVisibility(View.VISIBLE);
    }
}
