/*
 * Declares the order operations: previewing and creating orders, listing and loading orders,
 * logistics, goods evaluation and comments, and cancelling, deleting or confirming receipt of an
 * order. Every method returns void and takes a listener argument, so callers get results only
 * through that listener rather than a return value.
 */
package com.aldero.shop.app.controller.order.mode;

import com.aldero.shop.app.controller.order.IEvaluateListener;
import com.aldero.shop.app.controller.order.IGoodsCommentListener;
import com.aldero.shop.app.controller.order.IOrderCreateListener;
import com.aldero.shop.app.controller.order.IOrderDetailsListener;
import com.aldero.shop.app.controller.order.IOrderListener;
import com.aldero.shop.app.controller.order.IOrderLogisticsListener;
import com.aldero.shop.app.controller.order.IPreviewOrderListener;
import com.mivemex.base.entity.CreateOrderData;
import com.mivemex.base.entity.PreviewOrder;

import java.util.List;

public interface OrderMode {

    // 创建订单的几种操作都放在这个接口

    void requestGetPreviewOrder(List<PreviewOrder> previewOrdersJson,
                                String areaId,
                                Boolean integral,
                                String coupon,
                                IPreviewOrderListener listener, boolean shopCart);
    /**
     * Creates from a list of CreateOrderData entries, while requestCreateOrderByGoodsDetails takes
     * a single productId with a quantity in number.
     */
    void requestCreateOrderByShopCart(List<CreateOrderData> mOrderDatas, String areaId, boolean bala,
                                      String remark, String coupon,
                                      IOrderCreateListener iOrderListener);
    void requestCreateOrderByGoodsDetails(String expressId, String productId, String areaId, int number,
                              String remark, boolean bala, String coupon, String method,
                                          IOrderCreateListener listener);

    /**
     * Filters by a String type; cancel, delete and receipt below reuse the same IOrderListener
     * type.
     */
    void requestGetOrderList(String type, IOrderListener listener);
    void requestGetOrderInfo(String orderId, IOrderDetailsListener listener);
    void requestGetOrderLogistics(String orderId, IOrderLogisticsListener listener);
    void requestGetMyEvaluateGoods(IEvaluateListener listener);
    /**
     * images is a list of Strings and score is passed as a String, not a number.
     */
    void requestAddGoodsComment(String orderId, String productId, List<String> images,
                                String comment, boolean anonymous, String score,
                                IGoodsCommentListener listener);
    void requestCancelOrder(String orderId, IOrderListener iOrderListener);
    void requestDeleteOrder(String orderId, IOrderListener iOrderListener);
    void requestReceiptOrder(String orderId, IOrderListener iOrderListener);
}
