package com.aldero.shop.app.controller.my.interfaces;

import com.mivemex.base.entity.UserInfo;

/**
 * Callback for UserModeImpl's user requests, shared by the fetch, profile, password and
 * phone-change calls.
 */
public interface IUserListener {

    void onFail(String msg);

    void onGetUserInfoSuccess(UserInfo userInfo);

    /**
     * Called after a profile, pay password or phone change succeeds.
     */
    void onUpdateUserInfoSuccess();

}
