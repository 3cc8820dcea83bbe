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
        System.clearProperty("stub.time");
        backend.stop();
    }

    @Test
    public void eachFirstShowAndClickReachesTheAnalyticsOnce() throws Exception {
        // The stand-in's clock: the 13:00 round is the current one.
        System.setProperty("stub.time", "14:00");
        backend = AppDriver.startBackend();
        AppDriver app = new AppDriver();
        // The stand-in keeps other test classes' events: only those after this point count.
        int before = StatService.getEvents().size();
        app.start(IndexActivity.class, new Intent());
        app.tap("咚咚抢");
        app.waitFor(() -> app.find("抢购中") != null);
        app.tap("20:00");
        app.tap("超级分类");
        app.tap("数码");
        app.tap("#linear_title_search_bac");
        // Back on the main window: the shown tab and its current page count, the hidden 咚咚抢 doesn't.
        app.back();

        List<String> events = StatService.getEvents();
        assertEquals(Arrays.asList("event page_show ", "event page_show ",
                        "event page_show 13:00", "event round_show 3||13:00|13:00",
                        "event page_show 20:00", "event round_show 5||20:00|20:00",
                        "event page_show 超级分类", "event page_show 超级分类_女装", "event page_show 超级分类_数码",
                        "event click_超级分类搜索 超级分类_normal{}", "event page_show 超级分类", "event page_show 超级分类_数码"),
                events.subList(before, events.size()));
    }
}
