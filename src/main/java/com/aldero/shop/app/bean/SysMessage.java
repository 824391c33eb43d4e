/*
 * Read-only system message with a title and body text.
 */
package com.aldero.shop.app.bean;

/** 系统消息 */
public class SysMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
