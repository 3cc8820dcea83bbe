/*
 * Shows a web page in a WebView under a title bar. open() puts the URL and title into the intent
 * extras. initView reads them back once BaseActivity has set the layout. JavaScript is enabled,
 * and a default WebViewClient keeps link navigation inside the view.
 */
package com.talritec.shoppingguide.page.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The H5 page screen: shows a title and loads the URL it was given; back leaves it.
 */
public class WebPageActivity extends BaseActivity {

    /**
     * These extra keys must match the ones initView reads.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing or empty title falls back to the default text.
        String title = intent.getStringExtra("intent_title");
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(TextUtils.isEmpty(title) ? "详情" : title);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_page_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("intent_url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
