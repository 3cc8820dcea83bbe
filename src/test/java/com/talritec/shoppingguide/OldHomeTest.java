/*
 * Tests IndexHomeFragment on its own, hosted in a bare FragmentActivity, against StubBackend. It
 * covers the category tabs, the drop-down grid of all categories, push-selected categories, the
 * search and footprint shortcuts, and the error panel. Several checks read the fragment's static
 * members (viewPager, handleBackKey, selectTodayPage) and IndexActivity.openFromPush, so they see
 * whatever the fragment last stored there.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talritec.shoppingguide.data.cache.CategoryCache;
import com.talritec.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.index.home.IndexHomeFragment;
import com.talritec.shoppingguide.page.search.SearchActivity;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists at once, and settle then lets
     * its first load reach the screen.
     */
    private void host() {
        app.start(FragmentActivity.class, new Intent()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexHomeFragment.newInstance("tab_home")).commitNow();
        app.settle();
    }

    /**
     * The pick tab's text colour shows whether it is selected: 0xFFF03C3C after tapping it,
     * 0xFF333333 while another category is shown.
     */
    private int pickColour() {
        return ((TextView) app.require("#tv_tab_pick")).getCurrentTextColor();
    }

    @Test
    public void tabsDropDownSearchAndFootprints() throws Exception {
        backend = AppDriver.startBackend();
        host();
        app.require("碎花雪纺连衣裙 夏季新款");
        app.tap("美妆");
        app.require("丝绒哑光口红 持久不脱色");
        assertEquals(0xFF333333, pickColour());
        app.tap("#linear_tab_pick");
        app.require("碎花雪纺连衣裙 夏季新款");
        assertEquals(0xFFF03C3C, pickColour());

        app.tap("#linear_today_deploy");
        // With the drop-down open, handleBackKey consumes back and closes it. A second call
        // returns false because nothing is open any more.
        assertTrue(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
        app.settle();
        assertNull(app.find("#grid_today_deploy_pop"));
        assertFalse(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
        app.tap("#linear_today_deploy");
        app.tap("#view_pop_close");
        assertNull(app.find("全部分类"));
        app.tap("#linear_today_deploy");
        // Choosing a category in the grid shows that category's goods and closes the grid.
        app.tap("美食");
        app.require("每日坚果 混合果仁30包");
        assertNull(app.find("#grid_today_deploy_pop"));

        app.tap("连衣裙");
        assertEquals(SearchActivity.class, app.top().getClass());
        app.back();
        app.tap("足迹");
        assertEquals(BrowseGoodsActivity.class, app.top().getClass());
        app.back();
        app.back();
        // After the two backs leave the host, the fragment's static viewPager is cleared.
        assertNull(IndexHomeFragment.viewPager);
    }

    @Test
    public void aPushSelectsItsCategorysPageOnce() throws Exception {
        backend = AppDriver.startBackend();
        host();
        app.tap("#linear_today_deploy");
        // The pushed category id counts only while openFromPush is set. The first selectTodayPage
        // shows category 3, closes the open grid and clears the flag, so the later id 5 leaves the
        // same goods on screen.
        CategoryCache.setPushCid("3");
        IndexActivity.openFromPush = true;
        IndexHomeFragment.selectTodayPage();
        app.settle();
        app.require("丝绒哑光口红 持久不脱色");
        assertNull(app.find("#grid_today_deploy_pop"));
        assertFalse(IndexActivity.openFromPush);
        CategoryCache.setPushCid("5");
        IndexHomeFragment.selectTodayPage();
        app.settle();
        app.require("丝绒哑光口红 持久不脱色");
    }

    @Test
    public void errorPanelAndReload() throws Exception {
        // With the backend unreachable from the start, the fragment shows its error panel, and
        // reload retries once the backend runs.
        AppDriver.backendUnreachable();
        host();
        app.require("#linear_error_reload");
        backend = AppDriver.startBackend();
        app.tap("重新加载");
        app.require("碎花雪纺连衣裙 夏季新款");
        assertNull(app.find("#linear_error_reload"));
    }
}
