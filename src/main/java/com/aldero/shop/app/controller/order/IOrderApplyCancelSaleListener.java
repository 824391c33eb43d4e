/*
 * Callbacks for after-sale actions: one failure path, with separate success signals for apply,
 * cancel and delete.
 */
package com.aldero.shop.app.controller.order;

public interface IOrderApplyCancelSaleListener {

    void onFail(String msg);
    void onApplyOrderSaleSuccess();
    void onCancelOrderSaleSuccess();
    void onDeleteAfterSaleSuccess();
}
