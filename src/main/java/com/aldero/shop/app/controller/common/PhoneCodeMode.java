/*
 * Contract for requesting a verification code for a phone number, given a purpose type.
 */
package com.aldero.shop.app.controller.common;

/**
 * 手机验证码 相关接口
 */

public interface PhoneCodeMode {
    void requestPhoneCode(int type, String phone, IPhoneCodeListener listener);
}
