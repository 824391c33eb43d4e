/*
 * A read-only comment record with getters only. Nothing here sets the fields, so they hold
 * whatever filled them, with null strings and zero numbers as defaults.
 */
package com.mivemex.base.bean;

/**
 * 我发表的一条评论，带所评论的秘密
 */
public class CommentBean {

    private String head;

    private String name;

    private long createTimeLong;

    private String content;

    /**
     * 秘密标题
     */
    private String title;

    /**
     * 秘密内容
     */
    private String publishContent;

    /**
     * 秘密 id
     */
    private long publishId;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public long getCreateTimeLong() {
        return createTimeLong;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public long getPublishId() {
        return publishId;
    }
}
