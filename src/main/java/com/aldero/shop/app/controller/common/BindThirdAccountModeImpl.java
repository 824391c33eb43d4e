/*
 * Posts a third-party account binding with OkGo and reports the outcome to an
 * IBindThirdAccountListener. On success the response body is not used, and on failure the error
 * message is passed on.
 */
package com.aldero.shop.app.controller.common;

import android.app.Activity;

import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.lzy.okgo.OkGo;
import com.mivemex.base.api.config.Urls;

/**
 * 绑定三方登录的网络请求实现类
 */

public class BindThirdAccountModeImpl implements BindThirdAccountMode {

    /**
     * Type codes for requestBindThirdAccount, sent as openType; for example, BIND_CODE_QQ_APP
     * sends openType=30.
     */
    public static final int BIND_CODE_WX_APP = 10;
    public static final int BIND_CODE_ALI_APP = 20;
    public static final int BIND_CODE_QQ_APP = 30;
    /**
     * Supplies the request tag and hosts the callback.
     */
    private Activity mActivity;

    public BindThirdAccountModeImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void requestBindThirdAccount(int type, String openId, IBindThirdAccountListener iBindThirdAccountListener) {
        // Tagged with the activity and run through a DialogCallback built on it, so its success
        // and error hooks drive the listener.
        OkGo.<LzyResponse<String>>post(Urls.USER_POST_BIND_THIRD_ACCOUNT)
                .tag(mActivity)
                .params("openType",type)
                .params("openId",openId)
                .execute(new DialogCallback<LzyResponse<String>>(mActivity) {
                    @Override
                    protected void onSuccess(LzyResponse<String> stringLzyResponse) {
                        iBindThirdAccountListener.onBindThirdSuccess();
                    }

                    @Override
                    protected void onError(String message) {
                        iBindThirdAccountListener.onBindFail(message);
                    }
                });
    }
}
