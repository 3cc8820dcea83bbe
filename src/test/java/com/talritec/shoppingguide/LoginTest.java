/*
 * Drives the login screen against a freshly started StubBackend: each test types into the account
 * and password fields, taps the login button, and checks what the screen shows and what LoginUtil
 * reports as saved. setUp starts the backend before launching the activity, and tearDown stops it
 * after every test.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talritec.shoppingguide.page.personal.login.UserLoginActivity;
import com.talritec.shoppingguide.stub.StubBackend;
import com.talritec.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        app.start(UserLoginActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void logsInKeepsTheLoginAndCloses() {
        app.type("#et_login_account", "demo");
        app.type("#et_login_password", "demo123");
        app.tap("#btn_login");

        // isEmpty being true means the app has closed, so a successful login ends the login screen
        // itself.
        assertTrue(app.isEmpty());
        assertTrue(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals("小明", LoginUtil.getUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordSaysSoAndStays() {
        app.type("#et_login_account", "demo");
        app.tap("#btn_login");
        app.require("请输入账号和密码");

        // The account typed before is still in its field, so this attempt sends both fields, with
        // a wrong password.
        app.type("#et_login_password", "wrong");
        app.tap("#btn_login");
        app.require("账号或密码错误");
        assertFalse(app.isEmpty());
        assertFalse(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
    }
}
