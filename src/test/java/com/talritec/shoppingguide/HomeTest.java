/*
 * Robolectric tests of the home tab. They cover the test backend's home feed, moving between its
 * pages and the category picker, and the floating button on a long list. They also check that
 * sign-in and messages ask for a login, that a push intent reaches the running screen, and that an
 * error panel shows when the backend is unreachable.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.aapush.bean.IntentDataBean;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.personal.msg.MessageActivity;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private String text(String target) {
        return ((TextView) app.require(target)).getText().toString();
    }

    /**
     * Index of the first visible row of the home goods list; it reads 0 after a scroll back to the
     * top.
     */
    private int firstShown() {
        RecyclerView list = (RecyclerView) app.require("#recycler_goods_page");
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Hands the running index activity a tab-home intent carrying a push bean of the given type,
     * as a push that reaches the app does.
     */
    private void push(int type) {
        app.deliver(new Intent().putExtra("INTENT_FROM_TYPE", "tab_home")
                .putExtra("intentBean", new IntentDataBean(type, "http://h5.shop.example/p")));
    }

    @Test
    public void showsTheBackendsHomeAndMovesBetweenItsPages() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        app.require("碎花雪纺连衣裙 夏季新款");
        // Tapping a hot word opens search with that word in the box; back returns home.
        app.tap("连衣裙");
        assertEquals("连衣裙", text("#et_search_keyword"));
        app.back();

        // Back must close the category picker popup and leave the screen open.
        app.tap("#linear_index_home_category_pick_open");
        app.back();
        assertNull(app.find("#index_home_grid_pop_category"));
        app.tap("#linear_index_home_category_pick_open");
        // Picking a category switches the page and closes the picker; the fixed pick label then
        // returns to the home page.
        app.tap("美妆");
        app.require("丝绒哑光口红 持久不脱色");
        assertNull(app.find("#index_home_grid_pop_category"));
        app.require("#v_home_all_bac_nor1");
        app.tap("#tv_index_home_pick_fixation");
        app.require("碎花雪纺连衣裙 夏季新款");
        assertNull(app.find("#v_home_all_bac_nor1"));

        // Scrolling 1500 px moves the list past its first rows, so the float button shows with a
        // total of 15.
        app.scroll("#recycler_goods_page", 1500);
        // The position shows while the list moves; at rest the button offers the way back up.
        assertEquals("15", ((TextView) app.top().findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        app.tap("顶部");
        assertEquals(0, firstShown());
        assertNull(app.find("#relative_float_btn"));

        // The close label must dismiss the floating ad image.
        app.tap("关闭");
        assertNull(app.find("#image_float_index_ad"));
    }

    @Test
    public void signAndMessagesAskForALoginThenOpenAndTheTopBarFollowsThem() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        // There is no message dot while logged out; logging in through the sign-in tap makes it
        // appear.
        assertNull(app.find("#v_index_home_msg_point"));
        app.tap("签到");
        app.type("#et_login_account", "demo");
        app.type("#et_login_password", "demo123");
        app.tap("#btn_login");
        app.require("#v_index_home_msg_point");

        // After signing in and backing out the signed-in label shows, and opening messages clears
        // the dot on return.
        app.tap("签到");
        app.tap("#btn_sign_in");
        app.back();
        app.require("已签到");
        app.tap("消息");
        assertEquals(MessageActivity.class, app.top().getClass());
        app.back();
        assertNull(app.find("#v_index_home_msg_point"));
    }

    @Test
    public void aPushOpensItsH5PageOrHandsPageZeroTheIntent() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        // Scrolling and switching page first means the push must bring the home page back to its
        // top.
        app.scroll("#recycler_goods_page", 1500);
        app.tap("美食");
        push(6);
        // A type 6 push opens a screen whose intent carries the push's URL under intent_url.
        assertEquals("http://h5.shop.example/p", app.top().getIntent().getStringExtra("intent_url"));
        app.back();
        // A type 13 push shows home's first page with its list back at the top.
        push(13);
        app.require("碎花雪纺连衣裙 夏季新款");
        assertEquals(0, firstShown());
    }

    @Test
    public void anUnreachableBackendShowsTheErrorPanelWhoseLinksWork() throws Exception {
        AppDriver.backendUnreachable();
        app.start(IndexActivity.class, new Intent());
        // No waitFor is needed: start settles until the failed load has shown the panel.
        app.require("#linear_net_error_reload");
        app.tap("设置网络");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.outside.get(0).getAction());

        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.require("碎花雪纺连衣裙 夏季新款");
        assertNull(app.find("#linear_net_error_reload"));
    }
}
