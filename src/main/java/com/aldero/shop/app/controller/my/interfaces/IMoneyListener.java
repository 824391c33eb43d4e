package com.aldero.shop.app.controller.my.interfaces;

/**
 * Callback for UserModeImpl withdraw and recharge requests; onMoneySuccess receives the response's
 * data string.
 */
public interface IMoneyListener {

    void onMoneyFail(String msg);

    void onMoneySuccess(String msg);

}
