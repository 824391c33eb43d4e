/*
 * Serializable, read-only coupon, so a screen can pass one whole. All five fields have getters
 * only, so their values come from parsing.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 优惠券（金额为分，end 为毫秒时间） */
public class Coupon implements Serializable {
    private int id;
    private int money;
    private int canUseMoney;
    private int count;
    private long end;

    public int getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public int getCanUseMoney() {
        return canUseMoney;
    }

    public int getCount() {
        return count;
    }

    public long getEnd() {
        return end;
    }
}
