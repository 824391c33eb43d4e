/*
 * Read-only list row. users and price are both strings, so counts and amounts need parsing.
 */
package com.aldero.shop.app.bean;

/** 创客/会员列表项 */
public class Partner {
    private String name;
    private String users;
    private String price;

    public String getName() {
        return name;
    }

    public String getUsers() {
        return users;
    }

    public String getPrice() {
        return price;
    }
}
