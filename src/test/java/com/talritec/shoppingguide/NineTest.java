/*
 * Exercises the 9块9 tab of IndexActivity and its gather list, NineGatherGoodsListActivity, against
 * StubBackend. Listed goods are awaited by their titles, pull-to-refresh is driven directly on the
 * SwipeToLoadLayout, and pushes arrive as Intents carrying INTENT_FROM_TYPE and an IntentDataBean.
 * The unreachable-server tests call AppDriver.backendUnreachable first and start the backend only
 * midway, so backend can still be null when tearDown runs.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NineTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * The tab's goods arrive asynchronously, so the helper waits until a known title from its
     * first page is on screen before any test taps further.
     */
    private void openNineTab() throws Exception {
        app.start(IndexActivity.class, new Intent());
        app.tap("9块9");
        app.waitFor(() -> app.find("加厚抽纸 6包装") != null);
    }

    @Test
    public void showsTabsOfGoodsRefreshesOnlyWhenFullyOpenAndOpensAPush() throws Exception {
        backend = AppDriver.startBackend();
        openNineTab();
        app.tap("居家");
        app.waitFor(() -> app.find("硅藻泥吸水地垫") != null);

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) app.require("#swipeToLoadLayout");
        AppBarLayout appBar = (AppBarLayout) app.require("#app_bar_layout");
        // Refresh is allowed only while the app bar is fully expanded: collapsing it without
        // animation and settling turns refresh off, and expanding it turns refresh back on.
        assertTrue(swipe.isRefreshEnabled());
        appBar.setExpanded(false, false);
        app.settle();
        assertFalse(swipe.isRefreshEnabled());
        appBar.setExpanded(true, false);
        app.settle();
        // A refresh started by hand must finish, and the same goods must be listed again
        // afterwards.
        swipe.setRefreshing(true);
        app.waitFor(() -> !swipe.isRefreshing());
        app.waitFor(() -> app.find("硅藻泥吸水地垫") != null);

        // A tab_nine push with type 6 and a URL opens that URL in WebPageActivity, passed as its
        // intent_url extra.
        app.deliver(new Intent().putExtra("INTENT_FROM_TYPE", "tab_nine")
                .putExtra("intentBean", new IntentDataBean(6, "http://h5.shop.example/nine")));
        assertTrue(app.top() instanceof WebPageActivity);
        assertEquals("http://h5.shop.example/nine", app.top().getIntent().getStringExtra("intent_url"));
    }

    @Test
    public void aNavigationItemOpensItsGatherListWhichRefreshesAndGoesBack() throws Exception {
        backend = AppDriver.startBackend();
        openNineTab();
        app.tap("今日上新");
        assertTrue(app.top() instanceof NineGatherGoodsListActivity);
        assertEquals("今日上新", ((TextView) app.require("#tv_goods_list_title")).getText().toString());
        app.waitFor(() -> app.find("纯棉短袜 5双") != null);
        // The first tab's goods are absent, so the gather list shows only its own goods.
        assertNull(app.find("加厚抽纸 6包装"));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) app.require("#swipeToLoadLayout");
        swipe.setRefreshing(true);
        app.waitFor(() -> !swipe.isRefreshing());
        app.require("纯棉短袜 5双");

        app.tap("返回");
        assertTrue(app.top() instanceof IndexActivity);
    }

    @Test
    public void anUnreachableServerShowsTheErrorPanelAndReloadRetries() throws Exception {
        AppDriver.backendUnreachable();
        app.start(IndexActivity.class, new Intent());
        app.tap("9块9");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);
        app.tap("设置网络");
        // The settings button starts an Intent outside the app, which the driver records in
        // app.outside.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.outside.get(0).getAction());

        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.waitFor(() -> app.find("加厚抽纸 6包装") != null);
        assertNull(app.find("#linear_net_error_reload"));
    }

    @Test
    public void theGatherListShowsItsErrorPanelAndReloadRetries() throws Exception {
        AppDriver.backendUnreachable();
        // Started directly with intent_title and intent_tag extras and no backend running, so the
        // first load fails and the error panel shows.
        app.start(NineGatherGoodsListActivity.class, new Intent()
                .putExtra("intent_title", "今日上新").putExtra("intent_tag", "new"));
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);

        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.waitFor(() -> app.find("纯棉短袜 5双") != null);
        assertNull(app.find("#linear_net_error_reload"));
    }
}
