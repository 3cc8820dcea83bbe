package com.talritec.shoppingguide.page.index.ddq.presenter;

/**
 * The rush-buy tab: its rounds, one page each.
 */
public interface IndexDdqPresenter {

    void loadRounds();
}
