/*
 * Robolectric tests of the rush-buy tab, with the test backend's clock fixed by a system property.
 * They check the round indicator, the pager and the link between them, and a round's goods list
 * with its floating button, collapsing app bar and pull refresh. They also cover an empty round
 * and the error panels that the tab and a single round show when the server is unreachable.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.network.ApiFactory;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DdqTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // The stand-in's clock: the 13:00 round is the current one.
        System.setProperty("stub.time", "14:00");
    }

    @After
    public void tearDown() {
        // Cleared so that the fixed clock does not carry over into other test classes in the same
        // JVM.
        System.clearProperty("stub.time");
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Opens the rush-buy tab, waits for the "抢购中" label and returns the pager that pages through
     * the rounds.
     */
    private ViewPager openTab() throws Exception {
        app.start(IndexActivity.class, new Intent());
        app.tap("咚咚抢");
        app.waitFor(() -> app.find("抢购中") != null);
        return (ViewPager) app.require("#viewpager");
    }

    /**
     * The selected state sits on the parent of a round's label, so this checks the parent.
     */
    private boolean selected(String round) {
        return ((View) app.require(round).getParent()).isSelected();
    }

    @Test
    public void showsTheRoundsWithTheCurrentOneSelectedAndThePagerInStep() throws Exception {
        backend = AppDriver.startBackend();
        ViewPager pager = openTab();
        RecyclerView indicator = (RecyclerView) app.require("#recycler_indicator");
        View current = (View) app.require("抢购中").getParent();
        assertTrue(current.isSelected());
        // The selected round's position in the indicator list must equal the pager's current page.
        assertEquals(indicator.getChildAdapterPosition(current), pager.getCurrentItem());

        app.tap("20:00");
        // Tapping a round's label selects that round and moves the pager to its page, here page 4.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(selected("20:00"));
        app.waitFor(() -> app.find("晚场 补水面膜") != null);

        // Moving the pager directly must move the selection to the matching round and clear the
        // old one.
        pager.setCurrentItem(1);
        app.settle();
        assertTrue(selected("09:00"));
        assertFalse(selected("20:00"));
        app.waitFor(() -> app.find("早市档 全麦吐司") != null);
    }

    @Test
    public void aRoundListsItsGoodsWithFloatButtonRefreshAndEmptyPanel() throws Exception {
        backend = AppDriver.startBackend();
        openTab();
        app.waitFor(() -> app.find("午间档 保温饭盒") != null);

        ((RecyclerView) app.require("#swipe_target")).scrollBy(0, 3000);
        // Settling lets the scroll listener run, so the float button shows the round's total of 9
        // rows; tapping its to-top part then hides it.
        app.settle();
        assertEquals("9", ((TextView) app.require("#relative_float_btn").findViewById(
                R.id.tv_float_btn_num_total)).getText().toString());
        app.tap("顶部");
        assertNull(app.find("#relative_float_btn"));
        app.require("午间档 保温饭盒");

        ((AppBarLayout) app.require("#app_bar_layout")).setExpanded(false, false);
        app.settle();
        // The fragment keeps the app bar offset in a static field, which goes negative once the
        // bar collapses.
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) app.require("#swipeToLoadLayout");
        // A move event on the refresh layout must expand the app bar again, so the offset comes
        // back to 0.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
        app.settle();
        assertEquals(0, IndexDdqNewFragment.appBarOffset);

        swipe.setRefreshing(true);
        app.settle();
        // A pull refresh must end and leave the same goods showing.
        assertFalse(swipe.isRefreshing());
        app.require("午间档 保温饭盒");

        app.tap("16:00");
        // This round shows the empty panel in place of a list.
        app.waitFor(() -> app.find("#relative_empty_base") != null);
    }

    @Test
    public void anUnreachableServerShowsTheErrorPanelsAndReloadRetries() throws Exception {
        AppDriver.backendUnreachable();
        app.start(IndexActivity.class, new Intent());
        app.tap("咚咚抢");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);
        // Only the error panel shows; the loading panel must be gone.
        assertNull(app.find("#linear_loading"));

        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.waitFor(() -> app.find("抢购中") != null);

        // A round's page whose goods fail to load offers its own reload.
        AppDriver.backendUnreachable();
        // Tapping a round after the server goes away makes only that round's load fail.
        app.tap("00:00");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);
        // Points the app back at the running backend without restarting it.
        System.setProperty(ApiFactory.BASE_URL_PROPERTY, backend.baseUrl());
        app.tap("重新加载");
        app.waitFor(() -> app.find("午夜档 无线蓝牙耳机") != null);
    }
}
