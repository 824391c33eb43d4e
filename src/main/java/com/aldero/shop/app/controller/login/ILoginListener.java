/*
 * Callback for login flows that receives a UserInfo on success or a failure string.
 */
package com.aldero.shop.app.controller.login;

import com.mivemex.base.entity.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(UserInfo t);

    void onLoginFail(String str);
}
