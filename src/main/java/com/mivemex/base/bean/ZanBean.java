/*
 * Holds one record's fatime, publishId, status, title and tuname through plain getters and
 * setters, with no logic beyond field access.
 */
package com.mivemex.base.bean;

public class ZanBean {

    /**
     * fatime is stored both as this String and as fatimeLong; setting one never updates the other.
     */
    private String fatime;

    private long fatimeLong;

    private long publishId;

    /**
     * status is a boxed Integer and can be null, while the two long fields default to 0.
     */
    private Integer status;

    private String title;

    private String tuname;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFatime() {
        return fatime;
    }

    public void setFatime(String fatime) {
        this.fatime = fatime;
    }

    public long getFatimeLong() {
        return fatimeLong;
    }

    public void setFatimeLong(long fatimeLong) {
        this.fatimeLong = fatimeLong;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }
}
