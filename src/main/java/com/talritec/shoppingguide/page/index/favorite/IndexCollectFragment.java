/*
 * Shows a favorites page of goods and acts as the view half of a presenter pair. initPresenter
 * wraps this fragment in a CollectPresenterImpl, which then reads and drives the widgets through
 * the CollectView getters. ButterKnife fills the annotated fields in onCreateView and clears them
 * in onDestroyView, so the getters return live views only between those calls. setupViews
 * initialises the presenter and sends one request with code 70002, and each time the page becomes
 * visible or is pulled to refresh, a request with code 70001 follows. The first visible pass also
 * opens the login screen at most once if no user is logged in.
 */
package com.talritec.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.favorite.CollectView;
import com.talritec.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.talritec.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.common.LoginUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;

/**
 * Index - 收藏 Fragment
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    /**
     * Annotated fields stay package-private because the binder in this package assigns them
     * directly. They are null before onCreateView binds them and again after onDestroyView.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /**
     * A new instance is created each time initViews inflates the layout.
     */
    protected GoodsListAdapter adapter;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /*********************************
     * 悬浮按钮
     *********************************/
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

    /*********************************
     * 错误刷新
     *********************************/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /*********************************
     * 加载数据
     *********************************/
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;


    /*********************************
     * 未登录
     *********************************/
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Looked up directly in initViews rather than through ButterKnife, so unbind does not clear
     * it.
     */
    private LinearLayout topBaseLayout;
    /**
     * Starts as a placeholder and is set to empty in setupViews before it is written to the title
     * view.
     */
    private String title = "Title";
    /**
     * Becomes true on the first checkLogin call whatever the login result, so the login screen is
     * offered at most once per fragment instance.
     */
    private boolean loginChecked = false;

    private CollectPresenter presenter;

    /**
     * Only when not yet checked and LoginUtil reports no login does this start UserLoginActivity
     * from the host activity. getActivity is non-null only while the fragment is attached.
     */
    private void checkLogin() {
        if (loginChecked) {
            // nothing to do
        } else {
            if (LoginUtil.isLogin(getContext())) {
                loginChecked = true;
            } else {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            }
        }
    }

    /**
     * Keeps the tag in the arguments bundle under key "tag", which the framework restores when it
     * re-creates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each getter returns its bound field unchanged, so a caller holding this CollectView gets
     * null outside the onCreateView–onDestroyView window.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * ButterKnife.bind must follow super.onCreateView, because only then does the view tree it
     * searches exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * isPrepared is set before loadData because loadData returns early while it is false.
     * presenter is assigned only in initPresenter, so that method must run before this one, or
     * presenter.init throws a NullPointerException.
     */
    @Override
    protected void setupViews() {
        isPrepared = true;

        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);

        presenter.init();

        // Code 70002 is sent once, at setup, while becoming visible and pull-to-refresh send
        // 70001.
        presenter.requestData(70002);

        loadData();
    }

    /**
     * The presenter receives this fragment as its CollectView and reaches the widgets through the
     * getters.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Acts only when both isFirstLoad and isPrepared are true, then clears isFirstLoad. Later
     * calls on the same instance return at the guard unless isFirstLoad is set true again
     * elsewhere.
     */
    @Override
    protected void loadData() {
        if (!isFirstLoad || !isPrepared) {
            return;
        }

        try {
            isFirstLoad = false;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * Inflates without attaching to the container. The top bar is padded by the status bar height
     * so its content starts below the bar: a returned height of 72 gives padding (0, 72, 0, 0).
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        adapter = new GoodsListAdapter();

        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Acts only while visibleToUser is true: it re-requests with code 70001, runs checkLogin and
     * records a page view under an empty page name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (visibleToUser) {
            presenter.requestData(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            // 检测登录
            checkLogin();
            // 页面统计
            StatisticsUtil.trackPage(getContext(), "");
        }
    }

    /**
     * Called by mSwipeToLoadLayout, whose listener setupViews registers, and repeats the same
     * 70001 request that becoming visible sends.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibleToUser) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Unbinds after super, so the fields are nulled only once the base class has finished with the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Returns the bound row directly, so the caller gets null after onDestroyView.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser) {

        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }
}
