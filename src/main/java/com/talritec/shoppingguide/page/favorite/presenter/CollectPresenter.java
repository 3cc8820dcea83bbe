package com.talritec.shoppingguide.page.favorite.presenter;

/**
 * The favourites tab's presenter.
 */
public interface CollectPresenter {

    /** Sets up the list and the buttons. */
    void init();

    /** Shows the favourites, or the not-logged-in panel: 70002 the first load, 70001 a refresh. */
    void requestData(int type);
}
