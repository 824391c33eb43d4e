/*
 * The codes are the strings "0", "1" and "2", which equal each constant's ordinal written as text.
 */
package com.aldero.shop.app.bean;

/** 支付方式；payType 为接口参数值 */
public enum PayType {
    WA_CHAT_PAY("0"), A_LI_PAY("1"), WALLET_PAY("2");

    private final String payType;

    PayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
