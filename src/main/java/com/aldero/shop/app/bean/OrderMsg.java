/*
 * Read-only order header with an order number, raw address text, physicalMoney as an int and a
 * long createTime.
 */
package com.aldero.shop.app.bean;

/** 订单详情中的订单信息（address 为地址 JSON） */
public class OrderMsg {
    private String orderNo;
    private String address;
    private int physicalMoney;
    private long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAddress() {
        return address;
    }

    public int getPhysicalMoney() {
        return physicalMoney;
    }

    public long getCreateTime() {
        return createTime;
    }
}
