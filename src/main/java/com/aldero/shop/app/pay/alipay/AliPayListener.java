/*
 * Callback for the outcome of an Alipay payment; AliPayUtils calls exactly one of these three
 * methods per payment.
 */
package com.aldero.shop.app.pay.alipay;

public interface AliPayListener {

    void onSuccess();

    void onFile();

    void onCancel();
}
