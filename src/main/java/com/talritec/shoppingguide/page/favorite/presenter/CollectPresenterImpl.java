/*
 * Drives the favourites tab through CollectView. init attaches the list adapter and routes every
 * button to onClick, so it belongs before the first request. requestData checks the login and asks
 * the favorite/list route; show subscribes off the main thread and passes the answer to showGoods
 * or showError on it. The adapter holds the shown goods and the ticked set, which tick fills and
 * delete reads. Deleting posts the ticked ids to favorite/delete, and the list in that answer
 * replaces the shown one.
 */
package com.talritec.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.Goods;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.favorite.CollectView;
import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.util.common.LoginUtil;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the favourites tab from the server: the not-logged-in panel while logged out, else the
 * user's favourite goods with the counts of all and of the invalid ones. Manage mode ticks rows
 * (each, all, or the invalid ones) and deletes the ticked ones.
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    private final CollectView view;
    /**
     * One adapter for the presenter's whole life; tick, delete and showGoods all share its list
     * and its ticked set.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * True while manage mode is on; each press of the manage layout flips it through setManage.
     */
    private boolean manage;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // The title bar's back button sits beside 管理; the login and settings buttons in their panels.
        ((View) view.getCollectManageLayout().getParent()).findViewById(R.id.linear_left_back).setOnClickListener(this);
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(this);
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        view.getCollectManageLayout().setOnClickListener(this);
        view.getCheckboxCollectAll().setOnClickListener(this);
        view.getCheckboxCollectInvalid().setOnClickListener(this);
        view.getCollectDeleteLayout().setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                view.getHostActivity().onBackPressed();
                break;
            case R.id.btn_to_login:
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
                break;
            case R.id.linear_collect_manage:
                setManage(!manage);
                break;
            // The two boxes exclude each other: ticking one unticks the other, and the clicked
            // box's new state decides whether tick fills or empties the ticked set.
            case R.id.checkbox_collect_all:
                view.getCheckboxCollectInvalid().setChecked(false);
                tick(view.getCheckboxCollectAll().isChecked(), false);
                break;
            case R.id.checkbox_collect_invalid:
                view.getCheckboxCollectAll().setChecked(false);
                tick(view.getCheckboxCollectInvalid().isChecked(), true);
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
            // Reload takes the first-load path, so the loading panel shows again while the list is
            // fetched.
            case R.id.btn_net_error_reload:
                requestData(70002);
                break;
            case R.id.tv_net_error_go_net_setting:
                NetSettingIntent.open(view.getHostActivity());
                break;
        }
    }

    @Override
    public void requestData(int type) {
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        // When logged out, the not-logged-in panel replaces the manage button, and a pull to
        // refresh is stopped at once without a request.
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getCollectManageLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Any other type leaves the loading panel as it is; showGoods or showError stop the
        // refresh either way.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hides a former error panel, so it does not stay over a list that is now loading.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // buildRoute trims the slashes, and buildParams adds a logged-in user's token, so the
        // server gets both the route and the token.
        params.put("r", NetUtil.buildRoute("favorite/list"));
        show(ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, view.getHostActivity())));
    }

    private void setManage(boolean on) {
        // Entering or leaving manage mode unticks both boxes, and the adapter is told the mode as
        // well.
        manage = on;
        adapter.setManage(on);
        view.getCollectManage().setText(on ? "完成" : "管理");
        int shown = on ? View.VISIBLE : View.GONE;
        view.getAllCbxLayout().setVisibility(shown);
        view.getInvalidCbxLayout().setVisibility(shown);
        view.getCollectDeleteLayout().setVisibility(shown);
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
    }

    /** Ticks every row, or only the invalid ones, or (off) none. */
    private void tick(boolean on, boolean invalidOnly) {
        // Rebuilds the ticked set from scratch. With on false it stays empty, and with invalidOnly
        // only goods whose isValid is false are added. For example, 4 goods with 1 invalid give 4
        // ticks from the all box and 1 from the invalid box.
        adapter.getChecked().clear();
        for (Goods goods : adapter.getData()) {
            if (on && !(invalidOnly && goods.isValid())) {
                adapter.getChecked().add(goods);
            }
        }
        // A full refresh redraws every row's tick.
        adapter.notifyDataSetChanged();
    }

    private void delete() {
        // Joins the ids with commas: ticked ids 12 and 31 give "12,31". buildParams later turns
        // the builder into text.
        StringBuilder ids = new StringBuilder();
        for (Goods goods : adapter.getChecked()) {
            ids.append(ids.length() > 0 ? "," : "").append(goods.getId());
        }
        // With nothing ticked, no request is sent.
        if (ids.length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("favorite/delete"));
        params.put("ids", ids);
        show(ApiFactory.create("http://mapi.shop.example/")
                .deleteFavorites(NetUtil.buildParams(params, view.getHostActivity())));
    }

    /** Shows the favourites that the request answers, or the error panel. */
    private void show(Observable<ApiResponse<List<Goods>>> request) {
        // The request runs on the io scheduler and its answer is handled on the main thread, where
        // views may be touched. A status other than 1 and any thrown error both lead to the error
        // panel.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods>> response) {
                        if (response.getStatus() == 1) {
                            showGoods(response.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError();
                    }
                });
    }

    private void showGoods(List<Goods> list) {
        // The answer can arrive after the tab is torn down; in that case nothing is touched.
        if (view.getLoadingLayout() == null) {
            return; // the tab's views are gone
        }
        // Counts the goods whose offer has ended: 5 goods with 2 invalid show 5 beside all and 2
        // beside invalid.
        int invalid = 0;
        for (Goods goods : list) {
            invalid += goods.isValid() ? 0 : 1;
        }
        adapter.setData(list);
        // Both boxes are unticked, so they start clear over the newly shown list.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        view.getCollectAllNum().setText(String.valueOf(list.size()));
        view.getCollectInvalidNum().setText(String.valueOf(invalid));
        // Hides the first-load panel and stops a pull to refresh, whichever of them started the
        // request.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showError() {
        // The same guard as in showGoods: a late failure after the views are gone changes nothing.
        if (view.getLoadingLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
