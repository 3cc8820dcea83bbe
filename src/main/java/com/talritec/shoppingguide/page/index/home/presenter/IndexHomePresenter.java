package com.talritec.shoppingguide.page.index.home.presenter;

import com.talritec.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the home tab.
 */
public class IndexHomePresenter {

    /** The hot search words, empty until the home has loaded them. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
