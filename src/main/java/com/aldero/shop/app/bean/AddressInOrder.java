/*
 * Holds the recipient and address parts of an order, without Address's id, postal code or default
 * flag, and is not Serializable.
 */
package com.aldero.shop.app.bean;

/** 订单里的收货地址（订单信息 address 字段中的 JSON） */
public class AddressInOrder {
    private String name;
    private String phone;
    private String prov;
    private String city;
    private String zone;
    private String address;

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
}
