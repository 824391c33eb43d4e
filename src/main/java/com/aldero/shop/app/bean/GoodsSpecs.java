/*
 * Read-only spec option. Its prices are strings here, so parse them before any arithmetic, even
 * though they are given in fen.
 */
package com.aldero.shop.app.bean;

/** 商品规格（价格为分） */
public class GoodsSpecs {
    private int id;
    private String name;
    private String price;
    private String price_vip;
    private int repertory;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_vip() {
        return price_vip;
    }

    public int getRepertory() {
        return repertory;
    }
}
