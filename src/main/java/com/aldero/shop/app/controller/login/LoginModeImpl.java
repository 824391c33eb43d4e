/*
 * Runs login, logout and account cancellation by posting to the user endpoints with OkGo. Each
 * request is tagged with this instance and handled by a DialogCallback bound to the activity given
 * at construction. Phone-code login and third-party login post to the same login URL and differ by
 * loginType, "1" or "2". A successful login passes its UserInfo to setUserInfo, which stores it in
 * Configs.INSTANCE before notifying the listener. Logout and cancellation report success with null
 * and then clear the stored user, and transport errors reach onLoginFail as the error code string.
 */
package com.aldero.shop.app.controller.login;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.config.Urls;
import com.mivemex.base.entity.LoginThirdInfo;
import com.mivemex.base.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginModeImpl implements LoginMode {

    /**
     * Every DialogCallback is built with this activity, so it must stay valid while requests from
     * this instance are running.
     */
    private Activity mActivity;

    public LoginModeImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void requestLoginByPhoneCode(String phone, String code, ILoginListener listener) {
        OkGo.<LzyResponse<UserInfo>>post(Urls.USER_POST_LOGIN)
                .tag(this)
                .params("phone", phone)
                .params("code", code)
                .params("loginType", "1")
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onError(String errorCode) {
                        listener.onLoginFail(errorCode);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> resultBean) {
                        // Only code 0 counts as success here. Any other code, for example 2025,
                        // goes to onLoginFail as its decimal string "2025".
                        if (resultBean.getCode() == 0) {
                            UserInfo t = resultBean.getData();
                            setUserInfo(t, listener);
                        } else {
                            listener.onLoginFail(resultBean.getCode() + "");
                        }
                    }
                });
    }

    @Override
    public void requestLoginByThird(LoginThirdInfo info, ILoginListener loginListener) {
        authorizeLogin(info, loginListener);
    }


    /**
     * 快捷登录
     *
     * @param token     有效令牌
     * @param channelId 渠道id
     */
    @Override
    public void requestFastLogin(String token, String channelId, ILoginListener listener) {
        OkGo.<LzyResponse<UserInfo>>post(Urls.USER_POST_FAST_LOGIN)
                .tag(this)
                .params("channelId", channelId)
                .params("accessToken", token)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onError(String errorCode) {
                        listener.onLoginFail(errorCode);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> resultBean) {
                        // No response code is checked on this path. Any response with non-null
                        // data logs the user in, and null data gives the fixed failure message
                        // from setUserInfo.
                        UserInfo t = resultBean.getData();
                        setUserInfo(t, listener);
                    }
                });
    }

    @Override
    public void requestFastLoginByToken(ILoginListener listener) {
    }


    /**
     * Builds the form fields for third-party login. openType is turned into a string by appending
     * "", so an openType of 3 is sent as "3".
     */
    private void authorizeLogin(LoginThirdInfo info, ILoginListener loginListener) {
        Map<String, String> data = new HashMap<>();
        data.put("loginType", "2");
        data.put("openType", info.getOpenType() + "");
        data.put("openId", info.getOpenId());
        data.put("name", info.getName());
        data.put("head", info.getHeadUrl());
        data.put("sex", info.getSex());
        // TextUtils.isEmpty is true for both null and "", so phone and code are sent only when
        // they hold text.
        if (!TextUtils.isEmpty(info.getPhone())) {
            data.put("phone", info.getPhone());
        }
        if (!TextUtils.isEmpty(info.getCode())) {
            data.put("code", info.getCode());
        }
        OkGo.<LzyResponse<UserInfo>>post(Urls.USER_POST_LOGIN)
                .tag(this)
                .params(data)
                .execute(new DialogCallback<LzyResponse<UserInfo>>(mActivity) {
                    @Override
                    protected void onError(String errorCode) {
                        loginListener.onLoginFail(errorCode);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<UserInfo> resultBean) {
                        //2025手机号未绑定
                        int code = resultBean.getCode();
                        // Only 2025 is turned into a failure. Any other code, including other
                        // non-zero codes, goes on to setUserInfo and logs in whenever the data is
                        // non-null.
                        if (code == 2025) {
                            LogUtils.d("onSuccess: 未绑定手机号");
                            loginListener.onLoginFail(code + "");
                        } else {
                            UserInfo t = resultBean.getData();
                            setUserInfo(t, loginListener);
                        }
                    }
                });
    }

    @Override
    public void exitLogin(ILoginListener listener) {
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_LOGIN_OUT)
                .tag(this)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onError(String errorCode) {
                        listener.onLoginFail(errorCode);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> resultBean) {
                        // The listener is called before the stored user is cleared, so code inside
                        // onLoginSuccess(null) still sees the old UserInfo in Configs.
                        listener.onLoginSuccess(null);
                        clearLoginMsg();
                    }
                });
    }

    @Override
    public void closeLoginAccount(String phone, String code, ILoginListener loginListener) {
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_ACCOUNT_CANCELLATION)
                .tag(this)
                .params("phone", phone)
                .params("code", code)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onError(String errorCode) {
                        loginListener.onLoginFail(errorCode);
                    }

                    @Override
                    protected void onSuccess(LzyResponse<String> resultBean) {
                        // The same order as logout applies: the listener runs first and the stored
                        // user is cleared afterwards.
                        loginListener.onLoginSuccess(null);
                        clearLoginMsg();
                    }
                });
    }

    /**
     * Stores the user first and then notifies the listener, so onLoginSuccess can already read the
     * new user from Configs.INSTANCE. A null user stores nothing and reports a fixed failure
     * message.
     */
    private void setUserInfo(UserInfo userInfo, ILoginListener loginListener) {
        if (userInfo != null) {
            Configs.INSTANCE.setUserInfo(userInfo);
            loginListener.onLoginSuccess(userInfo);
        } else {
            loginListener.onLoginFail("获取用户信息失败");
        }
    }

    /**
     * Logs out locally by replacing the stored user with null. The same call that setUserInfo uses
     * to store a user is used here to remove it.
     */
    private void clearLoginMsg() {
        Configs.INSTANCE.setUserInfo(null);
    }

}
