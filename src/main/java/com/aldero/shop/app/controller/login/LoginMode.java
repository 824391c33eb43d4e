/*
 * Declares the account session requests: token-based and fast login, login by phone and
 * verification code, third-party login, logout and account cancellation. Each one reports through
 * an ILoginListener.
 */
package com.aldero.shop.app.controller.login;

import com.mivemex.base.entity.LoginThirdInfo;

public interface LoginMode {

    /**
     * 根据Token返回登录信息
     */
    void requestFastLoginByToken(ILoginListener loginListener);

    /**
     * 快捷登录
     *
     * @param accessToken 有效令牌
     * @param channel     渠道id
     */
    void requestFastLogin(String accessToken, String channel, ILoginListener loginListener);

    /**
     * 根据手机号登录
     */
    void requestLoginByPhoneCode(String phone, String code, ILoginListener loginListener);

    /**
     * 第三方登录
     */
    void requestLoginByThird(LoginThirdInfo info, ILoginListener loginListener);

    /**
     * 退出登录
     */
    void exitLogin(ILoginListener loginListener);

    /**
     * 注销账户
     */
    void closeLoginAccount(String phone, String code, ILoginListener loginListener);
}
