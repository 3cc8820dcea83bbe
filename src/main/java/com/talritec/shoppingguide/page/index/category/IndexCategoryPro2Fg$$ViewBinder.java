/*
 * Binds the category fragment's seven view fields to views found by resource id under the given
 * source, and clears them again. bind looks up each view as required and casts it to its field's
 * type. unbind sets every one of those fields back to null. So bind must run before the fields are
 * read, and unbind once the views are gone.
 */
package com.talritec.shoppingguide.page.index.category;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app747483.R;

public class IndexCategoryPro2Fg$$ViewBinder<T extends IndexCategoryPro2Fg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. findRequiredView throws when an id is
        // missing from the source, and the quoted field name goes into its message. A layout that
        // lacks any of these ids therefore fails at bind time, not later when the field is used.
        View view;
        view = (View) finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'");
        target.linearSearchKeywordBac = finder.<LinearLayout>castView(view, R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'");
        view = (View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearch'");
        target.tvSearch = finder.<TextView>castView(view, R.id.tv_search_keyword, "field 'tvSearch'");
        view = (View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.<LinearLayout>castView(view, R.id.linear_loading, "field 'linearLoading'");
        view = (View) finder.findRequiredView(source, R.id.linear_category_base, "field 'linearCategoryBase'");
        target.linearCategoryBase = finder.<LinearLayout>castView(view, R.id.linear_category_base, "field 'linearCategoryBase'");
        view = (View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.<LinearLayout>castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.tvNetErrorGoNetSetting = finder.<TextView>castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        view = (View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.<Button>castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old views. The fragment
        // reaches this through ButterKnife.unbind in its onDestroyView.
        target.linearSearchKeywordBac = null;
        target.tvSearch = null;
        target.linearLoading = null;
        target.linearCategoryBase = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
    }
}
