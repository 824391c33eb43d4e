/*
 * Read-only system settings. Every value, including prices and charges, is a string, so callers
 * parse any number before computing with it.
 */
package com.aldero.shop.app.bean;

/** 系统配置 */
public class HetPaSystemConfig {
    private String contact;
    private String vip_price;
    private String mix_charge;
    private String withdraw_charge;
    private String cost_withdraw;

    public String getContact() {
        return contact;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getMix_charge() {
        return mix_charge;
    }

    public String getWithdraw_charge() {
        return withdraw_charge;
    }

    public String getCost_withdraw() {
        return cost_withdraw;
    }
}
