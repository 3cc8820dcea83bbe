/*
 * Starts IndexActivity against StubBackend and checks its bottom tabs, leaving the app with back,
 * and pushes delivered either while the app runs or at launch. setUp resets the static
 * IndexActivity.openFromPush, which a push leaves set. tearDown removes the RxJava hooks that one
 * test installs, so they do not carry into later tests.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.talritec.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.talritec.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.talritec.shoppingguide.stub.StubBackend;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        IndexActivity.openFromPush = false;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setErrorHandler(null);
        backend.stop();
    }

    @Test
    public void showsTheTabsAndTheTappedOneAndBackLeaves() {
        app.start(IndexActivity.class, new Intent());
        for (String tab : new String[]{"首页", "超级分类", "咚咚抢", "9块9", "收藏", "我的"}) {
            app.require(tab);
        }
        app.tap("超级分类");
        assertTrue(app.require("#tv_index_tab_category").isSelected());
        app.require("#tab_layout_category_level1");

        app.back();
        // Back from the main window closes the app.
        assertTrue(app.isEmpty());
    }

    @Test
    public void backWhileTheTabsLoadLeavesQuietlyAndLetsGoOfTheirViews() {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected in this list. Every io() scheduler is
        // replaced by one TestScheduler, so no network answer arrives until triggerActions is
        // called.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        app.start(IndexActivity.class, new Intent());
        for (String tab : new String[]{"超级分类", "咚咚抢", "9块9"}) {
            app.tap(tab);
        }
        app.back();
        // Clearing the log means only entries made after back are checked.
        ShadowLog.clear();
        // The answers come after the main window has gone.
        network.triggerActions();
        app.settle();

        assertTrue(unhandled.toString(), unhandled.isEmpty());
        // No shoppingguide log entry may be at ERROR level or above, and the tab fragments' static
        // views must have been released.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexDdqNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
    }

    @Test
    public void aPushShowsTheTabItNames() {
        app.start(IndexActivity.class, new Intent());
        // openFromPush stays false for an ordinary launch and becomes true once a tab_category
        // push is delivered, which shows the category page.
        assertFalse(IndexActivity.openFromPush);

        app.deliver(new Intent().putExtra("INTENT_FROM_TYPE", "tab_category"));

        assertTrue(IndexActivity.openFromPush);
        assertEquals(View.VISIBLE, app.require("#linear_category_base").getVisibility());
    }

    @Test
    public void aPushThatStartsTheAppOpensItsH5PageAndBackShowsItsTab() {
        for (String tab : new String[]{"tab_home", "tab_nine"}) {
            // The flag is reset on each pass, so the second tab's check cannot pass on the value
            // left by the first.
            IndexActivity.openFromPush = false;
            // Launching with a type-6 push opens its URL above the main window. Back from that
            // page reveals the named tab, selected, and the second back closes the app before the
            // next pass starts it again.
            app.start(IndexActivity.class, new Intent().putExtra("INTENT_FROM_TYPE", tab)
                    .putExtra("intentBean", new IntentDataBean(6, "http://h5.shop.example/" + tab)));
            assertEquals("http://h5.shop.example/" + tab, app.top().getIntent().getStringExtra("intent_url"));
            app.back();
            assertTrue(IndexActivity.openFromPush);
            assertTrue(app.require("#tv_index_" + tab).isSelected());
            app.back();
        }
    }
}
