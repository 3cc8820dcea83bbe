/*
 * Fetches the rush-buy rounds and builds the tab from them. loadRounds runs the request on an IO
 * thread and handles the answer on the main thread. On success, showRounds gives the pager one
 * page per round and gives the indicator each round's display time and status, in the same order.
 * It then opens the round marked current. On failure, showNetError shows a reload button that runs
 * loadRounds again.
 */
package com.talritec.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.talritec.shoppingguide.model.RushBuyRoundBean;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqView;
import com.talritec.shoppingguide.ui.widget.HackyViewPager;
import com.talritec.shoppingguide.util.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the rounds: the indicator shows each one's time and status, the pager one page each, and
 * the current round is shown first.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadRounds() {
        // The loading panel is shown on every attempt, including reloads from the error button.
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("ddq/rounds"));
        ApiFactory.create("http://mapi.shop.example/")
                .getRushBuyRounds(NetUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<RushBuyRoundBean>> response) {
                        if (response.getStatus() == 1) {
                            showRounds(response.getData());
                        } else {
                            showNetError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexDdqPresenter_loadRounds--->" + throwable);
                        showNetError();
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        // This null check tells whether the answer came after the tab's views were destroyed.
        if (view.getLinearLoading() == null) {
            return; // the tab's views are gone
        }
        view.getLinearLoading().setVisibility(View.GONE);
        HackyViewPager pager = view.getViewpager();
        // A new adapter is made on every success. It creates a round's page only when the pager
        // asks for it, passing that round and its index.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        List<String> times = new ArrayList<>();
        List<String> states = new ArrayList<>();
        // If no round is marked current the pager opens at index 0; if several are, the last one
        // wins. Example: rounds [past, current, next] give 1.
        int current = 0;
        for (RushBuyRoundBean round : rounds) {
            if (round.isCurrent()) {
                // This is read before the round's own entry is added, so it equals that round's
                // index.
                current = times.size();
            }
            times.add(round.getRound_show());
            states.add(round.getStatus());
        }
        // The two lists run in parallel with the pager's pages, one entry per round in the same
        // order.
        view.getRecIndicator().setTabs(pager, times, states);
        // Passing false jumps straight to the round without a scrolling animation.
        pager.setCurrentItem(current, false);
        // Laid out only now, so the current round's page is the first one made.
        pager.setVisibility(View.VISIBLE);
    }

    private void showNetError() {
        if (view.getLinearLoading() == null) {
            return; // the tab's views are gone
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // The listener is replaced on each error, so one tap starts one fresh loadRounds.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRounds();
            }
        });
    }
}
