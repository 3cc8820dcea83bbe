package com.talritec.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: reads the intent and tag, sets the content view from getLayoutId,
 * binds the views, makes the presenter, sets up the views and loads the data.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;
    protected String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initTag();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
        loadData();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void loadData() {
    }

    protected void initTag() {
    }

    @Override
    public void onClick(View view) {
    }
}
