/*
 * Callbacks for after-sale orders: failure text, one after-sale OrderInfo, or the full list.
 */
package com.aldero.shop.app.controller.order;

import com.mivemex.base.entity.OrderInfo;

import java.util.List;

public interface IOrderSaleInfosListener {

    void onFail(String msg);
    void onGetAfterSalesOrderInfo(OrderInfo info);
    void OnGetAllOrderSales(List<OrderInfo> list);
}
