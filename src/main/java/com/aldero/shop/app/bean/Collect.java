/*
 * Read-only collected-goods record. Its prices are strings, unlike the int amounts used in the
 * order and cart classes.
 */
package com.aldero.shop.app.bean;

/** 收藏的商品 */
public class Collect {
    private String name;
    private String image;
    private int sales;
    private String price;
    private String price_vip;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getSales() {
        return sales;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_vip() {
        return price_vip;
    }
}
