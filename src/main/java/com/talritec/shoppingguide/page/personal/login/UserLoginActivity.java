/*
 * Shows the login form and sends the trimmed account and the password to the user/login route.
 * Empty fields are caught before any request is sent. A status of 1 stores the returned token and
 * name through LoginUtil and closes the screen. Any other status shows the server's message, and a
 * network failure shows a fixed message.
 */
package com.talritec.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.UserBean;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;
import com.talritec.shoppingguide.util.common.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen: logs in with an account and a password, keeps the login and closes.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;
    private TextView tvMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etAccount = (EditText) findViewById(R.id.et_login_account);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        tvMessage = (TextView) findViewById(R.id.tv_login_message);
        // The activity is the listener for both the button and the back bar; onClick tells them
        // apart by id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("登录");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_login) {
            // Only the account is trimmed; the password is sent exactly as typed, spaces included.
            login(etAccount.getText().toString().trim(), etPassword.getText().toString());
        }
    }

    private void login(String account, String password) {
        // An account of only spaces counts as empty, because it was trimmed.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            tvMessage.setText("请输入账号和密码");
            return;
        }
        // The message line shows progress until the answer replaces it.
        tvMessage.setText("登录中...");
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("user/login"));
        params.put("account", account);
        params.put("password", password);
        ApiFactory.create("http://mapi.shop.example/")
                .login(NetUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UserBean>>() {
                    @Override
                    public void accept(ApiResponse<UserBean> response) {
                        // Only status 1 saves the login, and the data must then hold a token and a
                        // name.
                        if (response.getStatus() == 1) {
                            LoginUtil.saveLogin(UserLoginActivity.this, response.getData().getToken(), response.getData().getName());
                            // The screen closes only after the login is saved, so the stored login
                            // is in place when it goes.
                            finish();
                        } else {
                            // On any other status, the server's own message is shown as the
                            // reason.
                            tvMessage.setText(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        tvMessage.setText("网络不给力，请稍后再试");
                    }
                });
    }
}
