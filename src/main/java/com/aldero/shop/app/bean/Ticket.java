/*
 * Read-only event ticket with a name, number and address, an int status, and a begin_time to
 * end_time window held as long values.
 */
package com.aldero.shop.app.bean;

/** 活动门票（status 0 未使用，1 已使用，2 已过期） */
public class Ticket {
    private String name;
    private String number;
    private String address;
    private int status;
    private long begin_time;
    private long end_time;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
