/*
 * Callbacks for an order logistics lookup: onFailMsg with the error text, or the OrderLogistics
 * result.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.OrderLogistics;

public interface IOrderLogisticsListener {

    void onFailMsg(String msg);
    void onSuccessLogistics(OrderLogistics logistics);
}
