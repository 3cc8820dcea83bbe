package com.talritec.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.recycler.FloatButtonHelper;

/**
 * A page of the 9.9 tab: the goods of one tab, loaded when the page is first shown. The shown page
 * drives the tab's floating button.
 */
public class NineGoodsPageFragment extends BaseChildFragment {

    private RecyclerView recyclerGoodsList;

    public static NineGoodsPageFragment newInstance(String cate) {
        Bundle args = new Bundle();
        args.putString("cate", cate);
        NineGoodsPageFragment fragment = new NineGoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerGoodsList = new RecyclerView(inflater.getContext());
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rootView = recyclerGoodsList;
    }

    @Override
    protected void setupViews() {
        isPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (!visibleToUser || !isPrepared) {
            return;
        }
        RelativeLayout floatBtn = IndexNineNewFragment.getFloatBtnLayout();
        recyclerGoodsList.clearOnScrollListeners();
        FloatButtonHelper.bind(recyclerGoodsList, floatBtn, IndexNineNewFragment.getFloatBtnNumLayout(),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total),
                IndexNineNewFragment.getFloatToTopLayout());
        if (recyclerGoodsList.getAdapter() != null) {
            return;
        }
        NineGatherPresenter.requestGoods(getActivity(), "cate", getArguments().getString("cate"))
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        recyclerGoodsList.setAdapter(new GoodsListAdapter(response.getData()));
                    }
                }, throwable -> LogUtil.error("NineGoodsPageFragment-->" + throwable));
    }
}
