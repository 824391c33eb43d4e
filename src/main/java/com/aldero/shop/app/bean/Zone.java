/*
 * Read-only pairing of an id and a name, with getters only.
 */
package com.aldero.shop.app.bean;

/** 省市区 */
public class Zone {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
