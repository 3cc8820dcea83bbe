package com.talritec.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Lazy-load template of the main window's tab screens and their pages: inflate, bind, presenter,
 * set-up, then load once the page is both prepared and visible. Visibility follows
 * setUserVisibleHint (pages in a pager) and onHiddenChanged (tabs shown and hidden); a tab, or its
 * pager's current page, is also shown when it resumes while its tab is shown: when it is made while
 * shown and when its activity resumes after another screen.
 */
public class BaseChildFragment extends Fragment {

    /** The activity that last attached a fragment; the screens' static methods read it. */
    protected static Activity activity;
    protected View rootView;
    /** Set by the set-up hook once the views are ready. */
    protected boolean isPrepared;
    protected boolean visibleToUser = true;
    /** Becomes true the first time the page is shown. */
    protected boolean pageShowing;
    protected boolean isFirstLoad = true;
    /** From the set-up hook, which loads, to the first resume, which then only counts the show. */
    private boolean loadedOnSetup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        visibleToUser = getUserVisibleHint() && !isHidden();
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        setupViews();
        loadedOnSetup = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser && inShownTab(rootView)) {
            onVisible();
        }
        loadedOnSetup = false;
    }

    /** Whether no view above this one is hidden, as a hidden tab's root is; the window's root isn't asked. */
    public static boolean inShownTab(View view) {
        for (; view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        visibleToUser = visible;
        if (rootView == null) {
            return;
        }
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isPrepared = false;
    }

    /** Inflates the layout into rootView. */
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /** Runs after binding and initPresenter, with the views ready. */
    protected void setupViews() {
    }

    public void initPresenter() {
    }

    /** Loads the page's data; each page checks isPrepared and visibleToUser itself. */
    protected void loadData() {
    }

    protected void onPreLoad() {
    }

    protected void onVisible() {
        pageShowing = true;
        onPreLoad();
        if (!loadedOnSetup) {
            loadData();
        }
    }

    protected void onInvisible() {
    }

    /** A push intent handed on by the main window. */
    public void onNewIntent(Intent intent) {
    }
}
