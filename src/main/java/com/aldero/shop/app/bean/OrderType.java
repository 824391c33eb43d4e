/*
 * Five tabs in display order. Their codes run from 0 to 4 and match each constant's ordinal.
 */
package com.aldero.shop.app.bean;

/** 订单列表页签；orderType 为订单状态参数（ALL 不传） */
public enum OrderType {
    ALL(0), UN_PAY(1), UN_SEND(2), UN_COLLECT(3), COMPLETE(4);

    private final int orderType;

    OrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }
}
