/*
 * Shows a goods list screen whose loading, refresh and error states are driven by
 * NineGatherPresenter, which reaches the bound views through the NineGatherView getters. initView
 * reads the title from the launching intent, wires pull-to-refresh, the back button and the
 * network settings link, and adjusts the title bar for the status bar. loadData starts the first
 * load only while the list has no adapter, and pull-to-refresh reloads through the same presenter
 * with a different code.
 */
package com.talritec.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.talritec.shoppingguide.page.index.nine.presenter.NineGatherPresenterContract;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;
import com.talritec.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 九块九-商品列表页面
 */
public class NineGatherGoodsListActivity extends BaseActivity implements
        OnRefreshListener,
        NineGatherView {

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    /**
     * Created in initPresenter; loadData and onRefresh call it, so initPresenter must run before
     * either of them.
     */
    private NineGatherPresenterContract presenter;
    /**
     * Placeholder that initView replaces with the intent_title extra, which is null when the extra
     * is absent.
     */
    private String title = "Title";

    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself handles the back click: onClick finishes it for linear_left_back and
        // ignores any other id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetSettingClick();
        StatusBarUtil.adjustTitleBar(this, ll_title_bar, true);
    }


    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // Reloads with code 70001, while the first load in loadData uses 70002.
        presenter.loadData(70001);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void loadData() {
        // A null adapter means nothing has been loaded yet; init runs before the load request, and
        // once the list has an adapter, further calls do nothing.
        if(recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTag() {
        // The tag is the intent_tag extra with a leading underscore, so "shoes" gives "_shoes",
        // and a missing extra gives "_null" through string concatenation.
        tag = "_"+intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * Bound through the generated view binder like the fields above, even though it is declared
     * after the methods.
     */
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    public void bindNetSettingClick() {
        // Opens the network settings from the error view's link, passing this activity as the
        // context.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingIntent.open(NineGatherGoodsListActivity.this);
            }
        });
    }
}
