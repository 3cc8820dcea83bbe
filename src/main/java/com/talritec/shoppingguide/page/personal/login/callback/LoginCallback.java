package com.talritec.shoppingguide.page.personal.login.callback;

import com.talritec.shoppingguide.base.BaseCallback;

/**
 * 登录回调
 */
public interface LoginCallback extends BaseCallback {
    /**
     * 结果回调
     */
    void onResult();
}
