/*
 * Read-only order detail: one OrderMsg header plus its list of GoodsInOrder lines.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** 订单详情 */
public class OrderDetails {
    private OrderMsg msg;
    private List<GoodsInOrder> goods;

    public OrderMsg getMsg() {
        return msg;
    }

    public List<GoodsInOrder> getGoods() {
        return goods;
    }
}
