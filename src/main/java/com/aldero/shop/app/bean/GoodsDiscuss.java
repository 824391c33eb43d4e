/*
 * Read-only goods review holding the reviewer, the text, an optional image list and a grade, plus
 * a seller reply.
 */
package com.aldero.shop.app.bean;

import java.util.List;

/** 商品评价 */
public class GoodsDiscuss {
    private String userName;
    private String userHead;
    private String content;
    private List<String> imgs;
    private double grade;
    private long createTime;
    private String reply;
    /**
     * repltTime belongs to reply in the same way that createTime belongs to content; both are long
     * values.
     */
    private long repltTime;

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public double getGrade() {
        return grade;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getReply() {
        return reply;
    }

    public long getRepltTime() {
        return repltTime;
    }
}
