/*
 * One page of the rush-buy section, showing the goods list of a single round (a RushBuyRoundBean
 * from the arguments) inside a pull-to-refresh container. initViews inflates the layout and reads
 * the round and its index from the arguments, and onCreateView binds the view fields with
 * ButterKnife. setupViews configures the recycler, marks the page prepared, runs a first load and
 * installs the refresh and touch listeners. IndexDdqListPresenterImpl loads through the
 * IndexDdqListView getters, some of which forward to IndexDdqNewFragment's statics. A downward
 * drag while the parent's app bar is partly collapsed expands the bar instead of refreshing.
 */
package com.talritec.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.RushBuyRoundBean;
import com.talritec.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.talritec.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.talritec.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.talritec.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.talritec.shoppingguide.util.common.LogUtil;
import com.talritec.shoppingguide.util.recycler.SpaceItemDecoration;
import com.talritec.shoppingguide.util.statistics.StatisticsUtil;

/**
 * 首页-- -抢购-- --抢购列表Fragment
 */
public class IndexDdqNewListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {
    /**
     * Set to 1 in onResume and 0 in onPause, and shared by every instance. It therefore reflects
     * whichever list page was resumed or paused last.
     */
    public static int visibleFlag = 0;
    /**
     * Raw screen coordinates of the previous touch event, used to work out each move's drag
     * distance.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private String roundShow;
    /**
     * Starts as an empty bean, so getRoundBean is non-null until initViews replaces it with the
     * argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageState = 0;
    //抢购场次index
    private int pageIndex;
    private LinearLayoutManager layoutManager;
    private IndexDdqListPresenter presenter;

    /**
     * position goes in with putSerializable, which boxes it to Integer. getInt in initViews still
     * reads it, because the Bundle holds an Integer under that key.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int position) {
        // 准备要传递的数据
        Bundle data = new Bundle();
        data.putSerializable("page_obj", roundBean);
        data.putSerializable("page_index", position);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //这里进行butterKnife初始化
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class creates the view, so the @Bind fields are null until
        // this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        if (pageShowing && roundBean.getRound_show() != null) {
        }
    }

    @Override
    protected void loadData() {
        if (visibleToUser && isPrepared) {
            // The presenter first gets position 1. If the list already has an adapter, the next
            // call replaces that with the last visible row.
            int index = 1;
            presenter.updatePosition(index);
            // No adapter means this page has not loaded yet, so initList runs, then loadList with
            // 70004. A null activity skips loading entirely.
            if (recyclerGoodsList.getAdapter() == null) {
                // 获取数据
                if (activity != null) {
                    presenter.initList();
                    presenter.loadList(70004);
                }
            } else {
                // findLastVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no row is
                // laid out, and that -1 is passed on to the presenter.
                int lastItem = layoutManager.findLastVisibleItemPosition();
                presenter.updatePosition(lastItem);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundTitle() {
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * These five getters forward to IndexDdqNewFragment's statics. They return null before that
     * fragment inflates its view and after it is destroyed.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Relies on newInstance having stored page_obj. If the bean is null, the following
        // getRound_show call throws NullPointerException.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        // getInt returns 0 when page_index is missing.
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void setupViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Kept in a field because loadData reads its last visible position and getLayoutManager
        // hands it to the presenter.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // Set before loadData so the first load can start at once when the page is already
        // visible.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-based, so drag distances are not affected by the
                // container itself moving as the app bar expands.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        lastTouchX = x;
                        lastTouchY = y;
                        // A positive offsetY is a downward drag, for example y 300 after 280 gives
                        // 20. If the bar is partly collapsed (offset below 0), it expands with
                        // animation and refresh is disabled, so the pull opens the bar instead;
                        // once the offset is 0, refresh is enabled again. Upward drags leave the
                        // refresh setting unchanged.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false lets the container handle the event normally, so this listener
                // only observes the touch and toggles refresh.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新数据
        presenter.loadList(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (pageShowing) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            // Concatenating with an empty string turns a null round name into the text "null"
            // rather than passing null.
            StatisticsUtil.trackPage(getContext(), "" + roundShow);
            // The round number is sent 1-based: page_index 0 is recorded as "1".
            StatisticsUtil.recordRoundShow(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound getters return null to any presenter call that arrives later.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }
}
