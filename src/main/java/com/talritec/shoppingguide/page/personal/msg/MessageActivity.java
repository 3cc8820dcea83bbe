/*
 * Lists the user's messages from the msg/list route as plain text rows. Each row holds the title,
 * the content and the time on separate lines, with a prefix when the message is unread. loadData
 * is the base activity's load hook, and a tap on the back bar closes the screen. The empty text
 * shows only when no rows were built; it holds either the no-messages text or the server's
 * message.
 */
package com.talritec.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.network.NetUtil;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's messages, the unread ones marked; the server counts them read once listed.
 */
public class MessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText("我的消息");
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back bar has this listener, so any tap that reaches here closes the screen.
        finish();
    }

    @Override
    protected void loadData() {
        final TextView tvEmpty = (TextView) findViewById(R.id.tv_list_empty);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetUtil.buildRoute("msg/list"));
        ApiFactory.create("http://mapi.shop.example/")
                .getMessageList(NetUtil.buildParams(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<String> rows = new ArrayList<>();
                    // A status other than 1 leaves rows empty, so the list clears and the server's
                    // message shows in the empty view.
                    if (response.getStatus() == 1) {
                        for (JsonElement element : response.getData()) {
                            JsonObject message = element.getAsJsonObject();
                            // For example, an unread message with title A, content B and time T
                            // becomes the prefix and A, then B and T on their own lines; a read
                            // one has no prefix.
                            rows.add((message.get("read").getAsBoolean() ? "" : "[未读] ") + message.get("title").getAsString()
                                    + "\n" + message.get("content").getAsString() + "\n" + message.get("time").getAsString());
                        }
                    }
                    ((ListView) findViewById(R.id.list_message)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                    // The text is set either way, but the next line shows it only when rows is
                    // empty.
                    tvEmpty.setText(response.getStatus() == 1 ? "暂无消息" : response.getMsg());
                    tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> tvEmpty.setText("网络不给力，请稍后再试"));
    }
}
