/*
 * Shows the daily sign-in state through one request helper that serves two routes: user/sign/state
 * on opening and user/sign on the button. Both answers carry the points total and a reminder text,
 * and the signing answer also carries the points added. A status other than 1 shows the server's
 * message and leaves the shown points as they were; a network failure shows a fixed message.
 */
package com.talritec.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.google.gson.JsonObject;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.ApiResponse;
import com.talritec.shoppingguide.network.ApiService;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The daily sign-in screen: the user's points and today's sign state; signing in adds the server's
 * points for it, and says so when today is already signed.
 */
public class SignInActivity extends BaseActivity {

    private TextView tvPoints;
    private TextView tvState;
    private TextView tvMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("每日签到");
        tvPoints = (TextView) findViewById(R.id.tv_sign_points);
        tvState = (TextView) findViewById(R.id.tv_sign_state);
        tvMessage = (TextView) findViewById(R.id.tv_sign_message);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Opening the screen only asks for the state; nothing is signed without a tap.
        request(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        } else if (view.getId() == R.id.btn_sign_in) {
            // Each tap sends one sign request, and its answer also refreshes the points and the
            // reminder.
            request(true);
        }
    }

    /** Asks for today's sign state, or signs today in, and shows the answer. */
    private void request(final boolean sign) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute(sign ? "user/sign" : "user/sign/state"));
        ApiService api = ApiFactory.create("http://mapi.shop.example/");
        // Both routes take the same parameter map; only the route value and the service method
        // differ.
        Map<String, String> query = NetUtil.buildParams(params, this);
        (sign ? api.signIn(query) : api.getUserData(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiResponse<JsonObject> response) -> {
                    if (response.getStatus() != 1) {
                        tvMessage.setText(response.getMsg());
                        return;
                    }
                    JsonObject data = response.getData();
                    // The answer's points must be an integer; for example, 120 is shown after the
                    // points label as 120.
                    tvPoints.setText("我的积分：" + data.get("points").getAsInt());
                    tvState.setText(data.get("remind").getAsString());
                    // A state answer clears the message; a signing fills it, so an added value of
                    // 5 shows a success text naming 5 points.
                    tvMessage.setText(sign ? "签到成功，获得" + data.get("added").getAsInt() + "积分" : "");
                }, throwable -> tvMessage.setText("网络不给力，请稍后再试"));
    }
}
