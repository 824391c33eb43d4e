/*
 * Serializable goods detail that a screen can pass whole. price, price_vip and profit arrive as
 * strings, while physicalMoney and sales are ints and grade is a double.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;
import java.util.List;

/** 商品详情（价格为分） */
public class GoodsDetail implements Serializable {
    private int id;
    private String name;
    private String image;
    private List<String> imgs;
    private String description;
    private String price;
    private String price_vip;
    private String profit;
    private int physicalMoney;
    private int sales;
    private double grade;
    /**
     * isBuy and isCollect are int flags rather than booleans, so compare them with numbers.
     */
    private int isBuy;
    private int isCollect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_vip() {
        return price_vip;
    }

    public String getProfit() {
        return profit;
    }

    public int getPhysicalMoney() {
        return physicalMoney;
    }

    public int getSales() {
        return sales;
    }

    public double getGrade() {
        return grade;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Only isCollect has a setter, so the collect state can change in place while every other
     * field stays as it was parsed.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
