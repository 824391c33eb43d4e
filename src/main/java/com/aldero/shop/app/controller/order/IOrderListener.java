/*
 * Callbacks shared by the order list, cancel, delete and receipt requests; all four report failure
 * through the one OnFail method.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.OrderInfo;

import java.util.List;

public interface IOrderListener {

    void OnFail(String msg);
    void onGetOrderListSuccess(List<OrderInfo> orderList);
    void onCancelOrderSuccess();
    void onDeleteOrderSuccess();
    void onOrderReceiptOrderSuccess();

}
