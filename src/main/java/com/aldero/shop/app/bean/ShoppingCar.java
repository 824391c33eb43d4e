/*
 * Serializable cart line. id identifies the cart entry, goodsId and specsId point to the goods and
 * the spec, and count, the prices, physicalMoney and repertory are ints. Every field except id has
 * a setter, so a line can be built or edited locally and then passed whole.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 购物车项（价格为分） */
public class ShoppingCar implements Serializable {
    /**
     * id has no setter, so a line built locally keeps 0 unless it came from parsing.
     */
    private int id;
    private int goodsId;
    private String goodsName;
    private String image;
    private int specsId;
    private String specsName;
    private int count;
    private int price;
    private int price_vip;
    private int physicalMoney;
    private int repertory;
    private int fromId;
    /**
     * checked and delChecked are independent flags. A line can be selected in one mode and not in
     * the other, and toggling one never resets the other.
     */
    private boolean checked;
    private boolean delChecked;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSpecsId() {
        return specsId;
    }

    public void setSpecsId(int specsId) {
        this.specsId = specsId;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the count as given, with no check against repertory or any minimum, so callers keep
     * it in range.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice_vip() {
        return price_vip;
    }

    public void setPrice_vip(int price_vip) {
        this.price_vip = price_vip;
    }

    public int getPhysicalMoney() {
        return physicalMoney;
    }

    public void setPhysicalMoney(int physicalMoney) {
        this.physicalMoney = physicalMoney;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDelChecked() {
        return delChecked;
    }

    public void setDelChecked(boolean delChecked) {
        this.delChecked = delChecked;
    }
}
