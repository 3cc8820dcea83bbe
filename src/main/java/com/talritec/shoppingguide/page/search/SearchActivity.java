package com.talritec.shoppingguide.page.search;

import android.os.Bundle;
import android.widget.EditText;

import com.dataoke.shoppingguide.app747483.R;
import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The search screen.
 */
public class SearchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EditText etSearchKeyword = (EditText) findViewById(R.id.et_search_keyword);
        Goods_Search_Hot_New hotSearch = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_hot_search");
        if (hotSearch != null && hotSearch.getName() != null) {
            etSearchKeyword.setText(hotSearch.getName());
        }
    }
}
