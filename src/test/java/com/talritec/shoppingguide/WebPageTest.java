package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheTitleLoadsTheUrlAndBackLeaves() throws Exception {
        backend = AppDriver.startBackend();
        // Opened as the app's screens open it, from the main window.
        WebPageActivity.open(app.start(IndexActivity.class, new Intent()), "http://h5.shop.example/rules.html", "积分规则");
        app.settle();
        app.require("积分规则");
        // Under Robolectric a WebView measures 0x0, so it is looked up rather than found on the screen.
        WebView webView = (WebView) app.top().findViewById(R.id.web_page_view);
        assertEquals("http://h5.shop.example/rules.html", shadowOf(webView).getLastLoadedUrl());

        app.back();
        assertTrue(app.top() instanceof IndexActivity);
    }
}
