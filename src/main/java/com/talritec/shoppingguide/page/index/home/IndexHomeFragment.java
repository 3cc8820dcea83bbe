/*
 * Hosts the home page: a title bar with search and footprint entries, a category view pager with a
 * tab strip, a drop-down grid menu for picking a category, float buttons and a float ad.
 * IndexPresenter is created with this fragment and does the data work, while the IndexPageHost
 * getters hand it the views and host objects. Static fields and static methods let other classes
 * drive the pager and the menu without an instance. Views are built in initViews, @Bind fields are
 * filled in onCreateView, listeners are wired in setupViews, and everything is released in
 * onDestroyView. popState records whether the menu is open (1) or closed (0), and toggleTodayPop
 * plays the menu's open and close animations.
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

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.data.cache.CategoryCache;
import com.talritec.shoppingguide.model.db.Today_Classify;
import com.talritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.home.presenter.IndexPresenter;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.DragFloatView;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.ui.widget.MyGridView;
import com.talritec.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.talritec.shoppingguide.util.common.DensityUtil;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;
import com.xckj.stat.sdk.core.StatService;

import java.util.List;

/**
 * @des 首页,今日推荐
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexPageHost {

    /**
     * Views from here to viewCutLine are static so the static helpers below can reach them without
     * an instance. initViews reassigns them each time a view is built, so they always
     * point at the latest view, and onDestroyView clears them.
     */
    public static HackyViewPager viewPager;//Viewpager
    private static LinearLayout layoutTodayPop;//今日推荐->展开菜单
    private static ImageView imgTodayDeploy;//今日推荐->展开图标
    private static MyGridView gridTodayDeploy;//今日推荐->展开菜单->列表
    private static TextView tvTodayChoseType;//今日推荐->展开菜单->提示信息
    private static View viewPopClose;//今日推荐->展开菜单->关闭按钮
    /**
     * 0 while the drop-down menu is closed and 1 while it is open; the deploy button's click
     * handler reads it to choose which way to toggle.
     */
    private static int popState;//今日推荐->展开菜单->状态
    /**
     * deployRotateAnim is replaced by a freshly loaded rotation on each toggle; popAnim holds the
     * grid's current show or dismiss animation, and when dismissing, its listener hides the menu
     * layout.
     */
    private static Animation deployRotateAnim, popAnim, popLayoutDismissAnim;
    /**
     * Created by initPresenter with this fragment as host, used by the static reloadIndex, and set
     * to null in onDestroyView, after which reloadIndex has nothing to call until a new one is
     * created.
     */
    private static IndexPresenter presenter;
    private static TextView tvFloatBtnNumCurrent;//今日推荐->浮动按钮->当前数字
    private static TextView tvFloatBtnNumTotal;//今日推荐->浮动按钮->总数
    private static LinearLayout linearFloatBtnNum;//今日推荐->浮动按钮->number
    private static LinearLayout linearFloatToTop;//今日推荐->浮动按钮->to_Top
    private static RelativeLayout relativeFloatBtn;//今日推荐->浮动按钮
    private static LinearLayout linearTitleTodayNew;//今日推荐->Title
    private static View viewCutLine;//今日推荐->Title->cut_line
    /**
     * Set by selectTodayPage when a push opened this page, and cleared again in onDestroyView().
     */
    public static boolean todayPopShown = false;
    private CustomTabLayout customTabLayout;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;//首页->title
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;//首页->title->tv_s_desc
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;//首页->title
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;//首页->title
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;//首页->广告浮层
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//今日推荐->可关闭浮动按钮
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;//广告浮层内容ImageView
    /**
     * When set, receives true from onVisible and false from onInvisible; both callers check it for
     * null first.
     */
    private VisibilityListener visibilityListener;

    /**
     * Each static getter returns the view taken from the most recently built root, or null once
     * onDestroyView has run.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * Delegates to the static presenter, so it only works between initPresenter and onDestroyView.
     */
    public static void reloadIndex() {
        presenter.refreshData();
    }

    /**
     * Jumps to the category named by the push cid, but only when the page was opened from a push
     * and the menu view exists. It closes the menu, then compares each category's cid, as a
     * string, with CategoryCache.getPushCid(). The loop does not stop at a match, so the last
     * matching index wins, and no match leaves page 0. Example: cids 10, 20, 30 with push cid "20"
     * give page 1.
     */
    public static void selectTodayPage() {
        todayPopShown = layoutTodayPop != null && IndexActivity.openFromPush;
        if (todayPopShown) {
            toggleTodayPop(false);
            List<Today_Classify> classifyList = IndexPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + classifyList.size());
            int currentPage = 0;
            if (classifyList != null && classifyList.size() > 0) {
                String cid = CategoryCache.getPushCid();
                for (int i = 0; i < classifyList.size(); i++) {
                    if (("" + classifyList.get(i).getCid()).equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Clearing the flag before moving means any later call does nothing until openFromPush
            // is set again.
            IndexActivity.openFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the menu first so it is not left open over the newly chosen page; true makes the
     * pager scroll smoothly to it.
     */
    private void selectPage(int page) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(page, true);
    }

    /**
     * 返回键处理:展开菜单显示时关闭菜单
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Starts true, so keys other than back are reported as handled. For back, the result is
        // true only when an open menu was closed here, and false lets the caller handle back
        // itself.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dereferences layoutTodayPop, so this needs a built view.
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * 列表点击事件
     */
    private void setupGridClick() {
        // Runs on every menu opening, so the grid is prepared and the listener set again each
        // time. The clicked grid position is used directly as the pager page, so grid items and
        // pager pages share indexes.
        presenter.initTodayPopGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Hides the float button bar after a pick; opening the menu through
                // toggleTodayPop(true) hides it as well.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        // Records the click with StatService, closes any open menu, then lets the presenter open
        // search.
        StatService.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    private void onFootClick() {
        StatService.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // The footprint screen is started from the hosting activity after the menu is closed.
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores tag in the arguments Bundle under "tag", which the fragment system keeps when it
     * recreates the fragment.
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view, so ButterKnife can only bind after it returns. The static
        // views are found separately in initViews.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * 下拉弹出窗的展开与关闭动画
     */
    private static void toggleTodayPop(boolean isShow) {
        // Opening: the old rotation is reset and replaced by the 0_180 one, the layout is shown
        // before the grid's show animation starts, and the float button bar is hidden.
        if (isShow) {
            deployRotateAnim.reset();
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);

            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing does anything only while the menu is on screen, so a close call on a closed
            // menu changes nothing.
            if (layoutTodayPop.isShown()) {
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);

                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layout stays visible until the grid's dismiss animation ends, so the
                // animation can be seen; the tip text is hidden as soon as it starts.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // popState turns 0 at once, while the layout hides only when the animation ends,
                // so a deploy click during the animation already takes the opening branch.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // setupViews and reloadIndex call into this presenter, so they need it to be created
        // first.
        presenter = new IndexPresenter(this);
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts page timing with StatService and page tracking with StatisticsUtil under the name
        // 首页, then notifies any listener.
        StatService.onPageStart(getClass().getSimpleName() + "_" + "首页");
        StatisticsUtil.trackPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The page end is reported only when pageShowing is set.
        if (pageShowing) {
            StatService.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getPopGrid() {
        return gridTodayDeploy;
    }

    @Override
    public TextView getSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getFloatDragView() {
        return dragFloatViewBase;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void setupViews() {
        // The tab strip comes from a separate layout, inflated with attachToRoot false and then
        // added to the tab frame, so customTabLayout is looked up inside tab.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(14.0F, 14.0F);
        // The scroll offset is 28dp converted to pixels and negated.
        customTabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));
        // Runs after customTabLayout is assigned, so getTabLayout returns it from here on.
        presenter.initView();
        presenter.refreshData();
        presenter.initFloatButton();
        presenter.initFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // A new view always starts with the menu treated as closed.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        // Tapping the menu's background closes it in the same way as the close view.
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleTodayPop replaces this rotation, but loading one here first means
                // deployRotateAnim is non-null when toggleTodayPop calls reset on it.
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);
                if (popState == 0) {
                    setupGridClick();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the one that the pick tab selects, so its label takes one color while
                // page 0 is shown and the other color on every other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then selects page 0, which
                // onPageSelected uses to recolor tv_tab_pick.
                customTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in the inherited rootView; attachToRoot is false, so the
        // container is not changed here.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        // Each cast must match the view type in the layout, or that line throws
        // ClassCastException.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the @Bind fields; the static views and presenter are cleared by hand.
        ButterKnife.unbind(this);
        viewPager = null;
        layoutTodayPop = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = null;
        viewPopClose = null;
        presenter = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatToTop = null;
        relativeFloatBtn = null;
        linearTitleTodayNew = null;
        viewCutLine = null;
        // Sets the stored push cid to "-1" and clears todayPopShown, so a new view does not carry
        // over push state.
        CategoryCache.setPushCid("-1");
        todayPopShown = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        // Only the two title areas registered in setupViews use this listener; any other id falls
        // through without action.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                onSearchClick();
                break;
            case R.id.linear_title_foot:
                onFootClick();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Callback for this page's visibility: true from onVisible, false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

}
