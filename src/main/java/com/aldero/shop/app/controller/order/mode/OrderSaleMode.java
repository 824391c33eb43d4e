/*
 * Declares the after-sale operations that OrderSaleImpl carries out, each reporting through a
 * listener argument instead of a return value. The listener types group the calls:
 * IOrderSaleInfosListener for the list and detail queries, IOrderApplyCancelSaleListener for
 * apply, cancel and delete, and IFilRefundExpressListener for filling in the return express and
 * looking up the logistics company.
 */
package com.aldero.shop.app.controller.order.mode;

import com.aldero.shop.app.controller.order.IFilRefundExpressListener;
import com.aldero.shop.app.controller.order.IOrderApplyCancelSaleListener;
import com.aldero.shop.app.controller.order.IOrderRefundReasonListener;
import com.aldero.shop.app.controller.order.IOrderSaleInfosListener;
import com.mivemex.base.entity.ApplyAfterSale;

public interface OrderSaleMode {

    // 获取用户所有的售后订单
    void requestGetOrderSales(int page, int pageSize, IOrderSaleInfosListener iOrderSaleListener);

    // 获取售后订单详情
    void requestGetAfterSalesOrderInfo(String relationId, IOrderSaleInfosListener iOrderSaleListener);

    // 获取退款原因
    void requestGetRefundReason(int type, int arrival, IOrderRefundReasonListener iOrderRefundReasonListener);

    // 撤销售后
    void requestCancelAfterMarket(String id, IOrderApplyCancelSaleListener iOrderApplyCancelSaleListener);

    // 申请售后
    void requestApplyAfterSale(ApplyAfterSale applyAfterSaleJson, IOrderApplyCancelSaleListener iOrderSaleListener);

    // 填写快递单号
    void requestUpdateFillRefundExpress(String id, String logisticsNum, String logisticsCompany, String remarks, IFilRefundExpressListener iFilRefundExpressListener);

    //  电子面单快递公司
    void requestGetLogisticCompany(String logisticsNum, IFilRefundExpressListener iFilRefundExpressListener);

    // 删除售后订单
    void requestDeleteAfterSale(String id, IOrderApplyCancelSaleListener iOrderApplyCancelSaleListener);
}
