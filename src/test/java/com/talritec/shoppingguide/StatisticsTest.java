package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.stub.StubBackend;
import com.xckj.stat.sdk.core.StatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachFirstShowAndClickReachesTheAnalyticsOnce() throws Exception {
        backend = AppDriver.startBackend();
        AppDriver app = new AppDriver();
        // The stand-in keeps other test classes' events: only those after this point count.
        int before = StatService.getEvents().size();
        app.start(IndexActivity.class, new Intent());
        app.tap("超级分类");
        app.tap("#linear_title_search_bac");

        List<String> events = StatService.getEvents();
        assertEquals(Arrays.asList("event page_show ", "event page_show 超级分类", "event click_超级分类搜索 超级分类_normal{}"),
                events.subList(before, events.size()));
    }
}
