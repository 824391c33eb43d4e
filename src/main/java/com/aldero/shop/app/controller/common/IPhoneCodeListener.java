/*
 * Callback for a verification code request: success carries no data, failure carries a message.
 */
package com.aldero.shop.app.controller.common;

/**
 * 手机验证码操作接口
 */

public interface IPhoneCodeListener {
    void onSuccess();
    void onFail(String msg);
}
