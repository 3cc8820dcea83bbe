/*
 * Robolectric tests of the favourites tab. Logged out, it opens the login screen once and then
 * shows a not-logged-in panel. Logged in, it lists the test backend's favourites with counts of
 * all and invalid ones, ticks and deletes rows in manage mode, reloads on pull, and shows an error
 * panel when the server is unreachable.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.stub.StubBackend;
import com.talritec.shoppingguide.ui.adapter.GoodsListAdapter;
import com.talritec.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    /**
     * Calls stop without a null check, so every test here must start the backend.
     */
    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The token is saved before the activity starts, so the app comes up already logged in.
     */
    private void startLoggedIn(String user) throws Exception {
        backend = AppDriver.startBackend();
        LoginUtil.saveLogin(RuntimeEnvironment.getApplication(), backend.newToken(user), user);
        app.start(IndexActivity.class, new Intent());
    }

    /**
     * Reads the two count labels as "all invalid", for example "5 2" for five favourites of which
     * two are invalid.
     */
    private String counts() {
        return ((TextView) app.require("#tv_collect_all_num")).getText() + " "
                + ((TextView) app.require("#tv_collect_invalid_num")).getText();
    }

    /**
     * Counts the ticked rows held by the list's adapter, which must be a GoodsListAdapter.
     */
    private int ticked() {
        return ((GoodsListAdapter) ((RecyclerView) app.require("#swipe_target")).getAdapter()).getChecked().size();
    }

    @Test
    public void loggedOutOpensLoginOnceAndThePanelsButtonLogsInToTheFavourites() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        app.tap("收藏");
        assertTrue(app.top() instanceof UserLoginActivity);
        app.back();
        app.require("#linear_not_login");
        // Leaving and re-entering the tab must not open the login screen a second time.
        app.tap("首页");
        app.tap("收藏");
        assertTrue(app.top() instanceof IndexActivity);

        app.tap("去登录");
        app.type("#et_login_account", "demo");
        app.type("#et_login_password", "demo123");
        app.tap("#btn_login");
        app.waitFor(() -> app.find("碎花雪纺连衣裙") != null);
        assertNull(app.find("#linear_not_login"));
        assertEquals("5 2", counts());

        app.tap("返回");
        // The back label here finishes the index activity itself, which leaves the driver's stack
        // empty.
        assertTrue(app.isEmpty());
    }

    @Test
    public void manageModeTicksAllOrTheInvalidOnesAndDeletesTheTicked() throws Exception {
        startLoggedIn("demo");
        app.tap("收藏");
        app.waitFor(() -> "5 2".equals(counts()));
        app.tap("管理");
        // Ticking the invalid-only box ticks both invalid rows, and deleting them takes the counts
        // from "5 2" to "3 0".
        app.tap("#checkbox_collect_invalid");
        assertEquals(2, ticked());
        app.tap("删除");
        app.waitFor(() -> "3 0".equals(counts()));

        app.tap("#checkbox_collect_all");
        assertEquals(3, ticked());
        app.tap("#checkbox_goods"); // unticks the first row
        app.tap("删除");
        app.waitFor(() -> "1 0".equals(counts()));
        app.require("碎花雪纺连衣裙");
    }

    @Test
    public void pullingRefreshesTheList() throws Exception {
        startLoggedIn("demo");
        app.tap("收藏");
        app.waitFor(() -> "5 2".equals(counts()));
        // Switching the stored login to another user before the pull makes the refreshed counts
        // differ, which proves the list was loaded again.
        LoginUtil.saveLogin(RuntimeEnvironment.getApplication(), backend.newToken("lily"), "lily");

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) app.require("#swipeToLoadLayout");
        swipe.setRefreshing(true);
        app.waitFor(() -> "2 1".equals(counts()));
        // The refreshing state must end once the load completes.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anUnreachableServerShowsTheErrorPanelWithSettingsAndReloadLoads() throws Exception {
        startLoggedIn("lily");
        // Set after start, so the index screen loads from the backend but the favourites load
        // fails.
        AppDriver.backendUnreachable();
        app.tap("收藏");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);
        app.tap("设置网络");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.outside.get(0).getAction());

        // Points the app back at the running backend without restarting it.
        System.setProperty(ApiFactory.BASE_URL_PROPERTY, backend.baseUrl());
        app.tap("重新加载");
        app.waitFor(() -> app.find("滋润保湿口红") != null);
        assertNull(app.find("#linear_net_error_reload"));
    }
}
