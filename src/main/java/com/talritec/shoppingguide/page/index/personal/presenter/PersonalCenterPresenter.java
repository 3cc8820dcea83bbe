package com.talritec.shoppingguide.page.index.personal.presenter;

/**
 * The personal centre's presenter: sets the page up and fills it from the server.
 */
public interface PersonalCenterPresenter {

    /** Sets the taps up and loads the modules. */
    void initData();

    /** The user's logo and name, or 登录/注册, and the sign state. */
    void refreshUserInfo();

    /** The points and this month's and today's estimates. */
    void refreshPointInfo();

    /** The links, the activity picture and the three tool grids. */
    void refreshModules();
}
