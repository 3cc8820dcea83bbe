/*
 * Robolectric tests of the index screen's category tab. One loads categories from the test backend
 * and checks that the vertical tab strip and the pager stay in step both ways. The other starts
 * with no reachable server and checks the error panel's settings link and its reload.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.Settings;

import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.talritec.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void listsTopCategoriesBesideTheSelectedOnesSubCategoriesInStep() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        app.tap("超级分类");
        // Waits because the categories arrive over the network.
        app.waitFor(() -> app.find("连衣裙") != null);
        app.require("男装");

        app.tap("男装");
        VerticalTabLayout tabs = (VerticalTabLayout) app.require("#tab_layout_category_level1");
        DummyViewPager pager = (DummyViewPager) app.require("#vertical_viewpager_category_level1");
        // Tapping the second top category moves the pager to page 1, whose sub categories then
        // load.
        assertEquals(1, pager.getCurrentItem());
        app.waitFor(() -> app.find("衬衫") != null);

        // Moving the pager directly must move the tab selection too, the reverse of the tap above.
        pager.setCurrentItem(3);
        app.settle();
        assertEquals(3, tabs.getSelectedTabPosition());
        app.require("零食");
    }

    @Test
    public void anUnreachableServerShowsTheErrorPanelAndReloadRetries() throws Exception {
        AppDriver.backendUnreachable();
        app.start(IndexActivity.class, new Intent());
        app.tap("超级分类");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);

        app.tap("设置网络");
        // The settings intent names no activity of the app, so the driver records it in outside
        // instead of launching it.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.outside.get(0).getAction());

        // Starting the backend sets the base URL property, so the reload reaches it.
        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.waitFor(() -> app.find("连衣裙") != null);
        // The home tab (hidden) has a panel of the same id, which findViewById would find first.
        assertNull(app.find("#linear_net_error_reload"));
    }
}
