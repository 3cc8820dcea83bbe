package com.talritec.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.pic.UImageView;

public interface PersonalCenterView {

    /**
     * 获取 Activity
     */
    Activity getHostActivity();

    /**
     * 获取 头像
     */
    ImageView getImgPersonalUserLogo();

    /**
     * 获取 登录注册
     */
    TextView getTvPersonalLoginRegister();

    /**
     * 获取 签到背景
     */
    RelativeLayout getRelativeSignBase();

    /**
     * 获取 签到
     */
    LinearLayout getLinearPersonalSignIn();

    /**
     * 获取 签到信息
     */
    TextView getTvSignRemind();

    /**
     * 获取 未签到信息
     */
    LinearLayout getLinearNotSignRemind();

    /**
     * 获取 未签到内容
     */
    TextView getTvNotSignRemind();

    /**
     * 获取 积分信息
     */
    LinearLayout getLinearPersonalPointInfo();

    /**
     * 获取 积分规则
     */
    LinearLayout getLinearPersonalModulePointInfoRules();

    /**
     * 获取 积分内容
     */
    TextView getTvPersonalModulePointInfoNum();

    /**
     * 获取 提现
     */
    LinearLayout getLinearPersonalModulePointInfoWithdraw();

    /**
     * 获取 店铺
     */
    LinearLayout getLinearPersonalModulePointInfoStore();

    /**
     * 获取 积分月预估
     */
    TextView getTvPersonalModulePointInfoEstimateThisMonth();

    /**
     * 获取 积分天预估
     */
    TextView getTvPersonalModulePointInfoEstimateToday();

    /**
     * 获取 商品状态
     */
    LinearLayout getLinearPersonalGoodsStatus();

    /**
     * 获取 我的订单
     */
    LinearLayout getLinearToMyOrder();

    /**
     * 获取 我的收藏
     */
    LinearLayout getLinearToCollect();

    /**
     * 获取 浏览足迹
     */
    LinearLayout getLinearToFootprint();

    /**
     * 获取 ConfigActBase
     */
    LinearLayout getLinearPersonalCenterConfigActBase();

    /**
     * 获取 imgConfigAct
     */
    UImageView getImgPersonalCenterConfigAct();

    /**
     * 获取 TkToolsBase
     */
    LinearLayout getLinearPersonalCenterTkToolsBase();

    /**
     * 获取 TkTools
     */
    MyGridView getGridPersonalCenterTkTools();

    /**
     * 获取 Activity Base
     */
    LinearLayout getLinearPersonalCenterActivityBase();

    /**
     * 获取 活动
     */
    MyGridView getGridPersonalCenterActivity();

    /**
     * 获取 Tools Base
     */
    LinearLayout getLinearPersonalCenterToolsBase();

    /**
     * 获取 Tools
     */
    MyGridView getGridPersonalCenterTools();


}
