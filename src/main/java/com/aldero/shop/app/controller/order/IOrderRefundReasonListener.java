/*
 * Callbacks for refund reasons: failure text or the array of reason strings.
 */
package com.aldero.shop.app.controller.order;

public interface IOrderRefundReasonListener {

    void onFail(String msg);
    void onGetSystemRefundReasonSuccess(String[] reasonArray);
}
