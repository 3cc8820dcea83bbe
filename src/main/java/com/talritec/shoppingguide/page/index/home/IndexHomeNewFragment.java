/*
 * Drives the home tab: a top bar with search, sign-in and message entries, a pager of category
 * pages with a tab strip, a pop-up category grid, floating buttons, a floating ad and a
 * network-error panel. Views come from two places: initViews looks many of them up by id into
 * static fields, and ButterKnife fills the @Bind fields in onCreateView. An IndexHomePresenter,
 * created in initPresenter and held in a static field, loads data and reads views back through the
 * IndexHomeView getters. Because the views and the presenter are static, helpers such as refresh
 * and handleBackKey work without an instance, and onDestroyView nulls them when the view is torn
 * down.
 */
package com.talritec.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.core.state.HomeTabState;
import com.talritec.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.page.personal.msg.MessageActivity;
import com.talritec.shoppingguide.page.point.SignInActivity;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.common.LoginUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;
import com.talritec.shoppingguide.util.statistics.track.event.TrackEventBuilder;
import com.talritec.shoppingguide.util.statistics.track.event.TrackEventReporter;
import com.talritec.shoppingguide.util.intent.NetSettingIntent;

/**
 * 页面：Tab-首页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * Used only in initViews, to pad the top bar down by the status bar height.
     */
    private LinearLayout topBase;
    //搜索框框-搜索词
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    //签到模块
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    //新消息提醒
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    //省钱攻略
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    private CustomTabLayout tabLayout;
    /**
     * This and the static fields below are shared by every instance and by static callers. The
     * latest initViews wins, and all of them are null once onDestroyView has run.
     */
    public static HackyViewPager viewPager;

    public static boolean isActive = false;
    public static boolean categoryOpen = false;
    /**
     * 0 while the category pop-up is closed and 1 while it is open. The category button in
     * setupViews chooses open or close by this value, not by categoryOpen.
     */
    private static int categoryOpenState;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Holds the last show or dismiss animation that setCategoryOpen loaded.
     */
    private static Animation animation;
    private static IndexHomePresenter presenter;
    public static View allBacBanner, allBacNor, allBacNor1, allBacNor2;
    public static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static View snapTopLine, snapBottomLine;
    private static LinearLayout strategyBase;
    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatNumBase, floatToTopBase;
    private static RelativeLayout floatBtnBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    private VisibilityListener visibilityListener;

    /**
     * Package-private and static. The presenter reaches it through getDragFloatContainer, and
     * setCategoryOpen hides it while the pop-up is open.
     */
    static LinearLayout dragFloatAdView;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Closes the pop-up first, so a page change from the grid or the fixed first-tab button never
     * leaves it covering the pager. The switch then scrolls smoothly. pageIndex is used directly
     * as the pager index, so grid position 2 opens page 2.
     */
    private void selectPage(int pageIndex) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(pageIndex, true);
    }

    /**
     * Returns whether the key was handled. Back with the pop-up showing closes it and returns
     * true. Back with the pop-up hidden returns false, so the caller can do its own back handling.
     * Any other key code returns true. The method reads categoryPopBase, which is null after
     * onDestroyView.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on every open from the category button. It asks the presenter to fill the grid and then
     * sets the item listener again. A tapped item's position becomes the pager page, and the
     * floating button group is hidden.
     */
    private void initCategoryGrid() {
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }


    /**
     * These getters hand the presenter the views it fills or toggles. getViewPager returns the
     * static pager, so it yields null once onDestroyView has run.
     */
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * Each top-bar action closes the category pop-up before leaving, so the pop-up is not still
     * open when the user comes back.
     */
    private void onSearchClick() {
        setCategoryOpen(false);
        presenter.toSearch();
    }

    /**
     * Reports the click and then uploads it, before any navigation. A logged-in user goes to the
     * message list; anyone else goes to the login screen. The activity is started through the base
     * class's activity field rather than getContext.
     */
    private void onMessageClick() {
        setCategoryOpen(false);
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setAction("click");
        trackEventBuilder.setEventId("");
        trackEventBuilder.setEventName("");
        trackEventBuilder.setMode("normal");
        TrackEventReporter.report(getActivity().getApplicationContext(),
                trackEventBuilder.getAction(), trackEventBuilder.getEventId(), trackEventBuilder.getEventName(),
                trackEventBuilder.getMode(), trackEventBuilder.getExtra());
        TrackEventReporter.upload(false,
                trackEventBuilder.getEventName(), trackEventBuilder.getEventId());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Runs the same report-then-upload sequence as onMessageClick, then opens sign-in for a
     * logged-in user or the login screen otherwise.
     */
    private void onSignClick() {
        setCategoryOpen(false);
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setAction("click");
        trackEventBuilder.setEventId("");
        trackEventBuilder.setEventName("");
        trackEventBuilder.setMode("normal");
        TrackEventReporter.report(getActivity().getApplicationContext(),
                trackEventBuilder.getAction(), trackEventBuilder.getEventId(), trackEventBuilder.getEventName(),
                trackEventBuilder.getMode(), trackEventBuilder.getExtra());
        TrackEventReporter.upload(false,
                trackEventBuilder.getEventName(), trackEventBuilder.getEventId());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * These static getters let code without a fragment instance reach the shared views. Each
     * returns null after onDestroyView.
     */
    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatAdView() {
        return dragFloatAdView;
    }

    public static RelativeLayout getFloatBtnBase() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopBase() {
        return floatToTopBase;
    }

    /**
     * Reloads through the static presenter, so it only works between initPresenter and
     * onDestroyView; afterwards presenter is null.
     */
    public static void refresh() {
        presenter.loadData();
    }

    /**
     * Called with true in onVisible and false in onInvisible, when a listener is set.
     */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Puts the tag into the arguments Bundle instead of a constructor parameter, so the framework
     * keeps it when it recreates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置viewpager联动布局1透明度
     * 0~1
     *
     * @param alpha
     */
    private static void setAllBacNor1Alpha(float alpha) {
        // Visibility changes only for the exact values 1 and 0. A value in between, such as 0.5,
        // only sets the alpha, so a view that is GONE stays hidden. The background layer and the
        // third fixed bar always get the same alpha. Any exception, such as from a null view after
        // onDestroyView, is caught and ignored.
        try {
            if (alpha == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 设置viewpager联动布局2透明度
     * 0~1
     *
     * @param alpha
     */
    private static void setAllBacNor2Alpha(float alpha) {
        // Mirrors setAllBacNor1Alpha for the second layer and the fourth fixed bar.
        // setCategoryOpen sets these to 1 while the pop-up is open and to 0 when it closes.
        try {
            if (alpha == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * The method is static, so the activity field it uses from the base class must be static as
     * well. categoryOpen follows the argument on every call, but categoryOpenState changes only in
     * the open branch, or when closing while the pop-up is actually shown.
     */
    private static void setCategoryOpen(boolean open) {
        categoryOpen = open;
        if (open) {
            setAllBacNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // A fresh show animation is loaded on each open and played on the grid only, while the
            // pop-up base appears at once.
            animation = AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);

            categoryPickRemind.setVisibility(View.VISIBLE);

            // State 1 makes the next tap on the category button close the pop-up. The floating
            // buttons and the floating ad are hidden so they do not sit over the grid.
            categoryOpenState = 1;
            floatBtnBase.setVisibility(View.GONE);
            dragFloatAdView.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown also needs every ancestor to be visible. When the pop-up is already hidden,
            // closing only resets the icon, so repeated close calls from search, sign or message
            // clicks do not replay the dismiss animation.
            if (categoryPopBase.isShown()) {
                setAllBacNor2Alpha(0);
                dragFloatAdView.setVisibility(View.VISIBLE);

                animation = AnimationUtils.loadAnimation(
                        activity,
                        R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);

                // The listener is attached after startAnimation, but a view animation begins on a
                // later frame, so the start and end callbacks still arrive. The base is hidden
                // only at the end, so the dismiss animation plays on a visible grid.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }
                });

                categoryOpenState = 0;
            }
        }
    }

    /**
     * 处理推送跳转：打开H5页面，或切到第一页并转交intent
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Acts only when the intent carries both an INTENT_FROM_TYPE string and an IntentDataBean;
        // otherwise it only logs. Type 6 closes the pop-up and opens the bean's URL through the
        // presenter. Type 13 jumps to page 0 without animation and passes the same intent to that
        // page's fragment. Any other type does nothing.
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String fragTag = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean dataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + fragTag);
        if (fragTag != null && dataBean != null) {
            int type = dataBean.getType();
            if (type == 6) {//H5页面
                String h5Url = dataBean.getUrl();
                setCategoryOpen(false);
                presenter.openWebPage(h5Url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void setupViews() {
        // The tab layout is inflated with attachToRoot false and added by hand. Only after that
        // can findViewById on the frame reach index_home_custom_tab.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_index_home_indicator_tab,
                frame_index_home_tab_base,
                false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        int left = -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(left);

        // These presenter calls need initPresenter to have set presenter. They run after tabLayout
        // is assigned, so getTabLayout returns the strip rather than null.
        presenter.loadData();
        presenter.initTopBar();
        presenter.initFloatAd();
        presenter.initErrorReload();

        //搜索
        linear_index_home_search_base.setOnClickListener(this);
        //签到
        relative_index_home_sign_base.setOnClickListener(this);
        //消息
        linear_index_home_msg_base.setOnClickListener(this);

        // Starts in the closed state, so the first tap on the category button opens the pop-up.
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryOpenState = 0;

        //        浮层
        //空白处
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });

        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开/收起切换
                if (categoryOpenState == 0) {
                    initCategoryGrid();
                    setCategoryOpen(true);
                } else if (categoryOpenState == 1) {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // setOnPageChangeListener replaces any earlier listener on the pager rather than adding
        // another. On page 0 the fixed first-tab label uses color_white and the first linked layer
        // is hidden. On every other page the label uses color_white_70 and the layer is shown at
        // full alpha.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(
                            getActivity().getResources().getColor(R.color.color_white));
                    setAllBacNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(
                            getActivity().getResources().getColor(R.color.color_white_70));
                    setAllBacNor1Alpha(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // The fixed first-tab button scrolls the tab strip back to its start and then selects page
        // 0.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        initNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so the newest instance owns it. setupViews and the other
        // presenter calls throw if this has not run.
        presenter = new IndexHomePresenter(this);
    }

    /**
     * 网络异常-去设置-点击事件
     */
    public void initNetSettingClick() {
        // Opens the system network settings from the error panel, using the activity this fragment
        // is attached to.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingIntent.open(getActivity());
            }
        });
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public RelativeLayout getSignContainer() {
        return relative_index_home_sign_base;
    }

    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields through IndexHomeNewFragment$$ViewBinder; those
        // fields stay null until this call returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * Left empty; data loading goes through presenter.loadData in setupViews and in refresh.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page without attaching it to the container. The top bar is then padded by
        // the status bar height, so its content sits below the status bar.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int height = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, height, 0, 0);


        // These lookups fill the static fields. Both linked layers are then forced to alpha 0 and
        // GONE, so the third and fourth fixed bars start hidden until a page change or the pop-up
        // shows them.
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        setAllBacNor1Alpha(0);
        setAllBacNor2Alpha(0);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        // index_home_strategy_base is also a @Bind field. strategyBase keeps a static reference to
        // the same view for getStrategyContainer and getStrategyBase.
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        /**
         * 浮层广告初始化
         */
        dragFloatAdView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        // Page tracking runs first. The presenter calls are wrapped so that any exception, for
        // example when presenter is null, is swallowed and the listener is still notified.
        super.onVisible();
        StatisticsUtil.trackPage(getContext(), "");
        try {
            presenter.onPageVisible();
            presenter.resumeTasks();
        } catch (Exception e) {
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    protected void onInvisible() {
        // The listener hears false before tasks are paused. A failure in pauseTasks is ignored,
        // and isPrepared from the base class only gates the log line.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pauseTasks();
        } catch (Exception e) {
        }
        if (isPrepared)
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");

    }

    @Override
    public void onDestroyView() {
        // unbind nulls the @Bind fields first. pauseTasks runs while presenter is still set; it is
        // nulled only afterwards, along with the shared views.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The top bar's timer and the static views and presenter let go of this view.
        presenter.pauseTasks();
        viewPager = null;
        categoryPopBase = null;
        categoryGrid = null;
        categoryPopClose = null;
        presenter = null;
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        snapTopLine = snapBottomLine = null;
        strategyBase = null;
        floatNumCurrent = floatNumTotal = null;
        floatNumBase = floatToTopBase = null;
        floatBtnBase = null;
        categoryPickRemind = null;
        categoryPickPic = null;
        dragFloatAdView = null;
        HomeTabState.setCurrent("-1");
        isActive = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field held by the base class.
        return activity;
    }

    @Override
    public Fragment asSupportFragment() {
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base://搜索
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base://签到
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base://消息
                onMessageClick();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");

    }

    @Override
    public LinearLayout getDragFloatContainer() {
        return dragFloatAdView;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentView() {
        return imageFloatContent;
    }
}
