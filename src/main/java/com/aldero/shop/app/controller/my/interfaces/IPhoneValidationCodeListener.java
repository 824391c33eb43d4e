package com.aldero.shop.app.controller.my.interfaces;

/**
 * Callback for UserModeImpl.requestValidationPhone; success carries no data because the response
 * body is ignored.
 */
public interface IPhoneValidationCodeListener {

    void onValidationSuccess();

    void onValidationFail(String msg);
}
