package com.talritec.shoppingguide.page.index.ddq.presenter;

/**
 * A page of the rush-buy tab: one round's goods.
 */
public interface IndexDdqListPresenter {

    /** Points the tab's floating button at this page's list (position: the list's last shown row). */
    void updatePosition(int position);

    void initList();

    /** 70004 the first load (with the loading panel), 70001 a pull to refresh. */
    void loadList(int type);
}
