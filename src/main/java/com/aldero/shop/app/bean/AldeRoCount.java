/*
 * One recharge tier: an int amount, a text comment and an int charge, all read-only.
 */
package com.aldero.shop.app.bean;

/** 小蝌豆充值档位（money 为分） */
public class AldeRoCount {
    private int money;
    private String comment;
    private int charge;

    public int getMoney() {
        return money;
    }

    public String getComment() {
        return comment;
    }

    public int getCharge() {
        return charge;
    }
}
