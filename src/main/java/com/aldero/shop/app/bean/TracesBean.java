/*
 * One logistics step; acceptTime is kept as a string, not a parsed timestamp.
 */
package com.aldero.shop.app.bean;

/** 物流轨迹 */
public class TracesBean {
    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }
}
