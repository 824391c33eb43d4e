/*
 * Callbacks for order creation: failure text, or the created order's id string.
 */
package com.aldero.shop.app.controller.order;

public interface IOrderCreateListener {

    void onFail(String msg);
    void onCreateOrderSuccess(String orderId);
}
