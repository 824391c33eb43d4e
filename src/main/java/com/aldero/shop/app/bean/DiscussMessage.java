/*
 * Read-only comment or reply notice. type is an int code, and createTime is a long timestamp,
 * unlike the string acceptTime in TracesBean.
 */
package com.aldero.shop.app.bean;

/** 评论/回复消息（type 0、1、2） */
public class DiscussMessage {
    private int id;
    private int type;
    private String userName;
    private String userHead;
    private String content;
    private long createTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
