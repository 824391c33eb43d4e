/*
 * Requests a phone verification code with an OkGo POST that carries the phone and a purpose type.
 * The request runs through a DialogCallback on the given activity and tells an IPhoneCodeListener
 * whether it succeeded. The response body is not used.
 */
package com.aldero.shop.app.controller.common;

import android.app.Activity;

import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;

/**
 * 手机验证码 相关接口实现
 */

public class PhoneCodeModeImpl implements PhoneCodeMode {
    private Activity mActivity;

    public PhoneCodeModeImpl(Activity activity) {
        mActivity = activity;
    }

    /**
     * 1:登录验证码，2:设置支付密码验证码，3:更改绑定手机验证码 4，注销账号验证码 5，手机号验证
     */
    public static final int PHONE_CODE_TYPE_LOGIN = 1;
    /**
     * Values for the type parameter; for example, PHONE_CODE_TYPE_CHANGE sends type=3.
     */
    public static final int PHONE_CODE_TYPE_SET_PAY_PWD = 2;
    public static final int PHONE_CODE_TYPE_CHANGE = 3;
    public static final int PHONE_CODE_TYPE_CLOSE_ACCOUNT = 4;
    public static final int PHONE_CODE_TYPE_VERIFY = 5;

    @Override
    public void requestPhoneCode(int type, String phone, IPhoneCodeListener listener) {
        // Tagged with the activity, so cancelling OkGo requests by that tag cancels this one too.
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_PHONE_CODE)
                .tag(mActivity)
                .params("phone", phone)
                .params("type", type)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> responseData) {
                        listener.onSuccess();
                    }

                    @Override
                    protected void onError(String message) {
                        listener.onFail(message);
                    }
                });
    }
}
