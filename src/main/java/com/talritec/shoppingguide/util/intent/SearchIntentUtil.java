package com.talritec.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;
import com.talritec.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search screen.
 */
public class SearchIntentUtil {

    /**
     * @param from      where the search starts, such as "intent_search_from_normal_start"
     * @param location  the track-event location of the click that opened it
     * @param hotSearch the hot word to offer in the search box
     */
    public static void startSearch(Context context, String from, String location, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_location", location);
        intent.putExtra("intent_hot_search", hotSearch);
        context.startActivity(intent);
    }
}
