/*
 * Read-only goods list entry. ShopHomeAdapter draws its image, sales, name and both prices,
 * formatting the price strings through ConvertUtil.getPrice.
 */
package com.aldero.shop.app.bean;

/** 商品列表项（价格为分） */
public class ClassifyGoods {
    private int id;
    private String name;
    /**
     * Kept alongside image; the home card loads image, not firstImage.
     */
    private String firstImage;
    private String image;
    private int sales;
    private String price;
    private String price_vip;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstImage() {
        return firstImage;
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
