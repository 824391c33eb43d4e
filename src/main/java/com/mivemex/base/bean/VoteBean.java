/*
 * A read-only vote record holding tuname, title, content, a long crtime value and the publish id,
 * exposed through getters only. The fields stay at their defaults unless filled from outside.
 */
package com.mivemex.base.bean;

/**
 * 投票消息
 */
public class VoteBean {

    private String tuname;

    private String title;

    private String content;

    private long crtimeLong;

    /**
     * 秘密 id
     */
    private long publishId;

    public String getTuname() {
        return tuname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCrtimeLong() {
        return crtimeLong;
    }

    public long getPublishId() {
        return publishId;
    }
}
