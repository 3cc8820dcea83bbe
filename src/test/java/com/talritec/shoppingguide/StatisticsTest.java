package com.talritec.shoppingguide;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.stub.StubBackend;
import com.xckj.stat.sdk.core.StatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pageShowsAndClicksReachTheAnalytics() throws Exception {
        backend = AppDriver.startBackend();
        AppDriver app = new AppDriver();
        app.start(IndexActivity.class, new Intent());
        app.tap("超级分类");
        app.tap("#linear_title_search_bac");
        assertTrue(StatService.getEvents().toString(),
                StatService.getEvents().contains("event click_超级分类搜索 超级分类_normal{}"));

        app.back();
        app.tap("首页");
        app.tap("超级分类");
        assertTrue(StatService.getEvents().contains("event page_show 超级分类"));
    }
}
