/*
 * Shows the personal-center page and hands its views to a PersonalCenterPresenterImpl, which it
 * reaches only through the PersonalCenterView getters. initViews inflates
 * fragment_index_personal_center into rootView and sizes the two header views to DensityUtil's
 * header height. onCreateView then binds the annotated fields with ButterKnife. setupViews wires
 * the settings click, asks the presenter to initialise data, installs the parallax scroll listener
 * and marks the page prepared. Each time the page becomes visible while pageShowing is set, user
 * info, points and modules are refreshed and the page is tracked. onDestroyView unbinds the fields
 * again.
 */
package com.talritec.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.talritec.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.talritec.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.NotifyingScrollView;
import com.talritec.shoppingguide.ui.widget.pic.UImageView;
import com.talritec.shoppingguide.util.ParallaxHelper;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;

/**
 * 功    能：首页个人中心 Fragment
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    /**
     * Bound fields are package-private rather than private so that the binder in the same package
     * can assign them. They are null before bind and after unbind.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout     linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout     linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView           img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView            tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout      relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout        linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView            tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout        linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView            tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView     tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView     tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_today)
    TextView     tv_personal_module_point_info_estimate_today;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    UImageView   img_personal_center_config_act;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView   grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView   grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView   grid_personal_center_tools;
    /**
     * Header views found by findViewById in initViews, not by ButterKnife, so unbind leaves them
     * set. Both get the header height; only topBase also moves with scrolling.
     */
    View topBase;
    View topBase1;
    /**
     * Created by initPresenter with this fragment as its view. setupViews calls it without a null
     * check, so initPresenter must run before setupViews.
     */
    private PersonalCenterPresenter presenter;

    /**
     * 设置顶部的高度
     */
    private void setTopBaseHeight(int headerHeight) {
        // Width stays MATCH_PARENT and only the height is replaced. For example, a headerHeight of
        // 200 gives both views full width and a height of 200 pixels.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        topParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        topParams.height = headerHeight;
        // The same LayoutParams object is given to both views, so both always get identical sizes
        // from this method.
        topBase.setLayoutParams(topParams);
        topBase1.setLayoutParams(topParams);
    }

    /**
     * 判断是否是返回按钮
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // The event argument is not read. KEYCODE_BACK gives false and every other key code gives
        // true, so callers get true for any key except back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings entry registers this fragment as its listener. Clicks from any other
        // id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
        }
    }

    /**
     * 设置滑动事件
     */
    private void initScrollListener() {
        // Each scroll change passes the new and old vertical offsets to ParallaxHelper twice, once
        // for topBase and once for the title bar. The horizontal offsets l and oldl are ignored,
        // and topBase1 is never moved.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int scrollY, int oldl, int oldScrollY) {
                // 设置顶部的视差
                ParallaxHelper.handleScroll(getContext(), scrollY, oldScrollY, topBase);
                ParallaxHelper.handleScroll(getContext(), scrollY, oldScrollY, linear_personal_title_base);
            }
        });
    }

    /**
     * 打开设置界面
     */
    private void openSettings() {
        // The intent and startActivity both use getContext(), so this is only reached while the
        // fragment is attached, here from the settings click.
        Intent intent = new Intent(getContext(), UserSettingNewActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 通过 args 传递数据
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the arguments bundle, which the framework keeps
        // across fragment re-creation, unlike constructor parameters.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each getter from here on returns its bound field directly, with no check. It returns null
     * outside the span between ButterKnife.bind in onCreateView and ButterKnife.unbind in
     * onDestroyView.
     */
    @Override
    public UImageView getImgPersonalCenterConfigAct() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getLinearPersonalCenterTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getGridPersonalCenterTools() {
        return grid_personal_center_tools;
    }

    @Override
    public MyGridView getGridPersonalCenterTkTools() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public MyGridView getGridPersonalCenterActivity() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getLinearPersonalCenterToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public LinearLayout getLinearPersonalCenterActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public LinearLayout getLinearPersonalPointInfo() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getLinearPersonalGoodsStatus() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getLinearPersonalModulePointInfoRules() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getLinearPersonalModulePointInfoWithdraw() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getLinearPersonalModulePointInfoStore() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public LinearLayout getLinearPersonalCenterConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public ImageView getImgPersonalUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getTvPersonalLoginRegister() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getRelativeSignBase() {
        return relative_sign_base;
    }

    @Override
    public LinearLayout getLinearPersonalSignIn() {
        return linear_personal_sign_in;
    }

    @Override
    public TextView getTvSignRemind() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getLinearNotSignRemind() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getTvPersonalModulePointInfoNum() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public TextView getTvNotSignRemind() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getLinearToMyOrder() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getLinearToCollect() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getLinearToFootprint() {
        return linear_to_footprint;
    }

    @Override
    public TextView getTvPersonalModulePointInfoEstimateThisMonth() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public TextView getTvPersonalModulePointInfoEstimateToday() {
        return tv_personal_module_point_info_estimate_today;
    }

    /**
     * Returns the activity field inherited from the base class.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView supplies the view, and binding runs on it before it is
        // returned. The annotated fields are usable only after this line.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void setupViews() {
        // This fragment is the listener, so the click goes to onClick, which opens the settings
        // screen.
        linear_personal_to_setting.setOnClickListener(this);
        // 初始化数据
        presenter.initData();
        // 滑动事件
        initScrollListener();
        // isPrepared is set after the presenter and listener are in place, so loadData's check
        // sees a prepared page only once setup is done.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its PersonalCenterView, so it can read views only
        // through the getters above.
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        if (visibleToUser && isPrepared) {
            try {
                visibleToUser = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false and stored in the inherited rootView, from
        // which the two header views are looked up next.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        // The same height is used for both header views in setTopBaseHeight.
        int headerHeight = DensityUtil.getHeaderHeight();
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBase1 = rootView.findViewById(R.id.index_personal_top_base1);

        // 设置顶部的高度
        setTopBaseHeight(headerHeight);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refreshing happens only when pageShowing is true, and the presenter is checked for null
        // because this path, unlike setupViews, may run before initPresenter.
        if (pageShowing) {
            if (presenter != null) {
                // The three refreshes run in a fixed order, user info, then points, then modules,
                // every time the page becomes visible, not just the first time.
                presenter.refreshUserInfo();
                presenter.refreshPointInfo();
                presenter.refreshModules();
            }
            // 统计
            StatisticsUtil.trackPage(getContext(), "");

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShowing) {

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView runs first and the bound fields are then set to null, so no getter
        // returns a view of the destroyed layout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageShowing) {

        }
    }


}
