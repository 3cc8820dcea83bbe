/*
 * Loads the goods of one rush-buy round into its page's list and manages the loading, error and
 * empty panels around it. One adapter lives for the whole presenter; initList attaches it once and
 * each load replaces its data. loadList asks the backend for the view's round on an IO thread and
 * handles the answer on the main thread. A bad status or an exception goes to showNetError, whose
 * button runs the full first-load path again. updatePosition rebinds the tab's shared floating
 * button to this page's list.
 */
package com.talritec.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.Goods;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqListView;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.recycler.FloatButtonHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a round's goods into its page, with pull to refresh, the empty panel for a round without
 * goods, and the tab's floating button for the page shown.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * This single adapter is reused by every load, so a refresh swaps its data instead of
     * attaching a new adapter.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter(new ArrayList<Goods>());

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // The tab has one floating button: it follows the list of the page shown.
        BetterRecyclerView list = view.getRecyclerGoodsList();
        LinearLayout num = view.getLinearFloatBtnNum();
        // This removes every scroll listener on the list, not only an earlier button binding, so
        // that only one binding drives the floating button.
        list.clearOnScrollListeners();
        FloatButtonHelper.bind(list, view.getRelativeFloatBtn(), num,
                (TextView) num.findViewById(R.id.tv_float_btn_num_current),
                (TextView) num.findViewById(R.id.tv_float_btn_num_total), view.getLinearFloatBtnToTop());
        // The button is shown only once the first visible row is past row 0, that is, when the
        // list is scrolled away from its top.
        view.getRelativeFloatBtn().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initList() {
        view.getRecyclerGoodsList().setAdapter(adapter);
    }

    @Override
    public void loadList(int type) {
        // Only the first load shows the loading panel; a pull to refresh relies on the swipe
        // layout's own indicator.
        if (type == 70004) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Any earlier error panel is hidden at the start of each attempt.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("ddq/goods"));
        // The request asks for the goods of the round this page was created for.
        params.put("round_id", view.getRoundBean().getId());
        ApiFactory.create("http://mapi.shop.example/")
                .getGoodsList(NetUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods>> response) {
                        // Any status other than 1 takes the same path as a failed request.
                        if (response.getStatus() != 1) {
                            showNetError();
                        } else if (view.getRecyclerGoodsList() != null) {
                            view.getSwipeToLoadLayout().setRefreshing(false);
                            view.getLinearLoading().setVisibility(View.GONE);
                            adapter.setData(response.getData());
                            // The empty panel shows only when the new data leaves the adapter with
                            // no rows; otherwise it is hidden again.
                            view.getEmptyBaseLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqListPresenter_loadList--->" + throwable);
                        showNetError();
                    }
                });
    }

    /** Ends the refresh and offers reload; a page whose view is gone by the answer is left alone. */
    private void showNetError() {
        // This is the same views-gone guard as the success path, so a late error does not touch a
        // destroyed page.
        if (view.getRecyclerGoodsList() == null) {
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // The click listener is replaced on every error. A reload uses 70004, so the loading panel
        // is shown again.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(70004);
            }
        });
    }
}
