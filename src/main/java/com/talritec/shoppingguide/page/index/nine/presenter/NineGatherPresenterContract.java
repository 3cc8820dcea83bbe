package com.talritec.shoppingguide.page.index.nine.presenter;

/**
 * What the 9.9 gather list asks of its presenter.
 */
public interface NineGatherPresenterContract {

    /** Sets up the list, its floating button and the reload button. */
    void init();

    /** Loads the goods of the list's tag: 70002 the first load, 70001 a refresh. */
    void loadData(int type);
}
