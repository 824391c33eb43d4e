/*
 * Read-only wallet summary. money is a double, while currency and the two history counts are ints;
 * alipay_name and openid_wx are strings.
 */
package com.aldero.shop.app.bean;

/** 钱包（金额为分） */
public class Money {
    private double money;
    private int currency;
    private int buyHistory;
    private int repHistory;
    private String alipay_name;
    private String openid_wx;

    public double getMoney() {
        return money;
    }

    public int getCurrency() {
        return currency;
    }

    public int getBuyHistory() {
        return buyHistory;
    }

    public int getRepHistory() {
        return repHistory;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public String getOpenid_wx() {
        return openid_wx;
    }
}
