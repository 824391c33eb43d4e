/*
 * Read-only holder for an activity's name, time span, amount and content, exposed only through
 * getters.
 */
package com.aldero.shop.app.bean;

/** 活动详情（金额为分） */
public class AdvertDetail {
    private int id;
    private String name;
    private long begin_time;
    private long end_time;
    /**
     * The amount is a String, so callers must convert it before doing arithmetic.
     */
    private String money;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getMoney() {
        return money;
    }

    public String getContent() {
        return content;
    }
}
