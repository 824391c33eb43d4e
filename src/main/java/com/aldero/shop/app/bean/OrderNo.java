/*
 * Read-only wrapper around a single orderNo string.
 */
package com.aldero.shop.app.bean;

/** 新建订单的订单号 */
public class OrderNo {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
