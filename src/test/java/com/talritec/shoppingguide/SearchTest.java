/*
 * Checks SearchActivity, reached from the category tab's search box or started directly. The box
 * arrives filled with 连衣裙, a search lists only the matching goods, an empty keyword is turned away
 * without a request, and a failed search offers a reload that succeeds once StubBackend runs.
 */
package com.talritec.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.talritec.shoppingguide.page.index.aindex.IndexActivity;
import com.talritec.shoppingguide.page.search.SearchActivity;
import com.talritec.shoppingguide.stub.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StubBackend backend;
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theCategorySearchBoxOpensSearchWithTheHotWordAndListsTheMatchingGoods() throws Exception {
        backend = AppDriver.startBackend();
        app.start(IndexActivity.class, new Intent());
        app.tap("超级分类");
        app.tap("#linear_title_search_bac");
        assertEquals("连衣裙", ((TextView) app.require("#et_search_keyword")).getText().toString());

        app.tap("#btn_search");
        app.waitFor(() -> app.find("碎花雪纺连衣裙 夏季新款") != null);
        app.require("法式方领连衣裙 长款");
        // A title that lacks the keyword is left out of the results.
        assertNull(app.find("免烫商务衬衫 男士长袖"));

        app.type("#et_search_keyword", "手机");
        app.tap("#btn_search");
        // A keyword with no matches shows the no-results text and removes the earlier results.
        app.waitFor(() -> app.find("没有找到相关商品") != null);
        assertNull(app.find("法式方领连衣裙 长款"));
    }

    @Test
    public void anEmptyKeywordAsksNothingAndAFailedSearchOffersReload() throws Exception {
        AppDriver.backendUnreachable();
        app.start(SearchActivity.class, new Intent());
        app.tap("#btn_search");
        app.require("请输入搜索关键词");
        // Had it asked the unreachable server, the error panel would show.
        assertNull(app.find("#linear_net_error_reload"));

        app.type("#et_search_keyword", "口红");
        app.tap("#btn_search");
        app.waitFor(() -> app.find("#linear_net_error_reload") != null);
        // Once a real search has run, the empty-keyword prompt is gone.
        assertNull(app.find("请输入搜索关键词"));

        backend = AppDriver.startBackend();
        // Reload repeats the last keyword, so the 口红 results appear.
        app.tap("重新加载");
        app.waitFor(() -> app.find("丝绒哑光口红 持久不脱色") != null);
    }
}
