/*
 * Read-only certificate data: an int identity code plus name and agency strings.
 */
package com.aldero.shop.app.bean;

/** 代言证书 */
public class Certificate {
    private int identity;
    private String name;
    private String agency;

    public int getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getAgency() {
        return agency;
    }
}
