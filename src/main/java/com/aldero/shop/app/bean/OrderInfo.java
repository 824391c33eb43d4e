/*
 * Serializable order-list row with one goods name, spec and count, plus price, price_vip and
 * physicalMoney as int amounts.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 订单（价格为分） */
public class OrderInfo implements Serializable {
    private String orderNo;
    private int status;
    private String goodsName;
    private String image;
    private String specsName;
    private int count;
    private int price;
    private int price_vip;
    private int physicalMoney;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status is the only mutable field, so the row's state can change in place, for example from 1
     * to 2, while the rest stays as parsed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImage() {
        return image;
    }

    public String getSpecsName() {
        return specsName;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public int getPrice_vip() {
        return price_vip;
    }

    public int getPhysicalMoney() {
        return physicalMoney;
    }
}
