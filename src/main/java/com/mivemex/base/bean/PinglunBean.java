/*
 * Holds one record's content, tuname, title, publishId and comment time, with a plain getter and
 * setter per field and no other logic.
 */
package com.mivemex.base.bean;

public class PinglunBean {

    /**
     * The time is kept twice, as this String and as commentTimeLong; setting one never updates the
     * other.
     */
    private String commentTime;

    /**
     * Boxed, so it can be null, unlike publishId, which defaults to 0.
     */
    private Long commentTimeLong;

    private String content;

    private long publishId;

    private String title;

    private String tuname;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTuname() {
        return tuname;
    }

    public void setTuname(String tuname) {
        this.tuname = tuname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public Long getCommentTimeLong() {
        return commentTimeLong;
    }

    public void setCommentTimeLong(Long commentTimeLong) {
        this.commentTimeLong = commentTimeLong;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }
}
