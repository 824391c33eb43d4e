/*
 * A saved address that can travel in an Intent or Bundle because it is Serializable. Its fields
 * are read only through the getters, and nothing here sets them.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 收货地址 */
public class Address implements Serializable {
    private int id;
    private String name;
    private String phone;
    private String prov;
    private String city;
    private String zone;
    private String address;
    private String postalCode;
    /**
     * Stored as an int; this class does not define which value marks the default address.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProv() {
        return prov;
    }

    public String getCity() {
        return city;
    }

    public String getZone() {
        return zone;
    }

    public String getAddress() {
        return address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
