/*
 * Shows the logged-in account name, or a not-logged-in note, with a logout button that shows only
 * when logged in. Every tap closes the screen, and a tap on logout first clears the login through
 * LoginUtil.
 */
package com.talritec.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;
import com.talritec.shoppingguide.util.common.LoginUtil;

/**
 * The settings screen: the logged-in account and logging out.
 */
public class UserSettingNewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("设置");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        boolean login = LoginUtil.isLogin(this);
        ((TextView) findViewById(R.id.tv_setting_account)).setText(login ? "当前账号：" + LoginUtil.getUserName(this) : "未登录");
        findViewById(R.id.btn_setting_logout).setVisibility(login ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_setting_logout) {
            LoginUtil.logout(this);
        }
        // Back and logout both end here, so logging out also leaves the screen.
        finish();
    }
}
