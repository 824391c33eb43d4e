/*
 * Serializable line of an order that links orderNo and goodsId to the name, image, spec and count
 * that are shown.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 订单里的商品（价格为分） */
public class GoodsInOrder implements Serializable {
    private String orderNo;
    private int goodsId;
    private String goodsName;
    private String image;
    private String specsName;
    private int count;
    /**
     * price and price_vip are ints here but strings in GoodsSpecs and GoodsDetail, so convert
     * before comparing across these classes.
     */
    private int price;
    private int price_vip;
    private int isDiscuss;

    public String getOrderNo() {
        return orderNo;
    }

    public int getGoodsId() {
        return goodsId;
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

    public int getIsDiscuss() {
        return isDiscuss;
    }
}
