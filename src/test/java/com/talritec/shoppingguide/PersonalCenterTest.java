/*
 * Covers the 我的 tab of IndexActivity and the pages reached from it against StubBackend, for a user
 * who logs in through the screens or is saved as logged in beforehand. Every test starts the
 * backend itself, either directly or through startLoggedIn, so tearDown can stop it
 * unconditionally. The text 120 appearing on the tab is what the tests wait for before going on.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;
import com.google.gson.JsonArray;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.personal.msg.MessageActivity;
import com.talritec.shoppingguide.page.web.WebPageActivity;
import com.talritec.shoppingguide.stub.StubBackend;
import com.talritec.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        backend.stop();
    }

    private void startLoggedIn() throws Exception {
        backend = AppDriver.startBackend();
        // The saved token is one the backend issued for demo, stored together with the user name.
        LoginUtil.saveLogin(RuntimeEnvironment.getApplication(), backend.newToken("demo"), "小明");
        app.start(IndexActivity.class, new Intent());
        app.tap("我的");
        app.waitFor(() -> app.find("120") != null);
    }

    @Test
    @Config(qualifiers = "h400dp") // a screen the page overflows, so that it scrolls
    public void logsInShowsTheUserAndOpensTheServersPagesTheTabsAndHidesEmptyGrids() throws Exception {
        backend = AppDriver.startBackend();
        // Emptying the activities data before launch leaves that grid with nothing in it, and the
        // later assertNull on 新人专享 checks that it is hidden.
        backend.data("personal_modules").getAsJsonObject().add("activities", new JsonArray());
        app.start(IndexActivity.class, new Intent());
        app.tap("我的");
        app.tap("登录/注册");
        app.type("#et_login_account", "demo");
        app.type("#et_login_password", "demo123");
        app.tap("#btn_login");
        app.waitFor(() -> app.find("120") != null);
        app.require("小明");
        app.require("35.60");
        app.require("签到领10积分");

        app.tap("积分规则");
        assertTrue(app.top() instanceof WebPageActivity);
        app.back();
        app.tap("我的收藏");
        assertTrue(app.require("#tv_index_tab_collect").isSelected());

        app.tap("我的");
        app.require("#scroll_personal").scrollTo(0, 200);
        app.settle();
        // Scrolling the page 200 pixels on a 400dp-high screen moves the top header up, which
        // shows as a negative translationY.
        assertTrue(app.top().findViewById(R.id.index_personal_top_base).getTranslationY() < 0);
        assertNull(app.find("新人专享"));
        app.tap("帮助中心");
        assertEquals("帮助中心", ((TextView) app.require("#tv_goods_list_title")).getText().toString());
    }

    @Test
    public void signsTodayInOnceAndSaysSoWhenAlreadySigned() throws Exception {
        startLoggedIn();
        app.tap("签到领10积分");
        // The points go from 120 to 130 after the first sign-in, and a second tap on the same day
        // shows the already-signed message instead.
        app.require("我的积分：120");
        app.tap("#btn_sign_in");
        app.require("签到成功，获得10积分");
        app.require("我的积分：130");
        app.tap("#btn_sign_in");
        app.require("今天已经签到过了，明天再来吧");
        app.back();
        // Back on the tab, the new total and the signed-today label appear, so the tab has
        // reloaded its data.
        app.waitFor(() -> app.find("130") != null);
        app.require("今日已签到，明天继续");
    }

    @Test
    public void settingsLogsOut() throws Exception {
        startLoggedIn();
        app.tap("设置");
        app.require("当前账号：小明");
        app.tap("退出登录");
        app.require("登录/注册");
        app.require("签到领积分");
        assertFalse(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void messagesListTheUsersAndMarkThemRead() throws Exception {
        startLoggedIn();
        // The first opening shows the message marked [未读], and a second opening shows it without
        // the mark, so viewing it marked it read.
        app.start(MessageActivity.class, new Intent());
        app.require("[未读] 签到提醒\n今天还没签到，签到领积分\n2026-12-17 09:00");
        app.back();
        app.start(MessageActivity.class, new Intent());
        app.require("签到提醒\n今天还没签到，签到领积分\n2026-12-17 09:00");
    }

    @Test
    public void footprintsListTheUsersGoodsOrSayTheServerIsUnreachable() throws Exception {
        startLoggedIn();
        AppDriver.backendUnreachable();
        app.tap("浏览足迹");
        app.waitFor(() -> app.find("网络不给力，请稍后再试") != null);
        app.back();
        // Pointing BASE_URL_PROPERTY back at the still-running backend undoes backendUnreachable
        // for the second visit.
        System.setProperty(ApiFactory.BASE_URL_PROPERTY, backend.baseUrl());
        app.tap("浏览足迹");
        app.waitFor(() -> app.find("纯棉短袖T恤 女款宽松") != null);
        app.require("蓝牙耳机 真无线降噪");
    }
}
