/*
 * Read-only home carousel entry; its fields have getters only, and ShopGroup carries a list of
 * these for a carousel row.
 */
package com.aldero.shop.app.bean;

/** 首页分组轮播项：status 0 商品，其他为分类 */
public class ClassifyTitle {
    private int status;
    private int goodsId;
    private int typeId;
    private String image;

    public int getStatus() {
        return status;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getImage() {
        return image;
    }
}
