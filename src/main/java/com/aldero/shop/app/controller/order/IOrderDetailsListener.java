/*
 * Callbacks for loading one order: failure text or its OrderInfo.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.OrderInfo;

public interface IOrderDetailsListener {

    void onFail(String msg);
    void onGetOrderInfoSuccess(OrderInfo info);
}
