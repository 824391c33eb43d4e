/*
 * A read-only title and content pair, with getters only and no setters.
 */
package com.mivemex.base.bean;

/**
 * 系统/审核消息
 */
public class SystemMessageBean {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
