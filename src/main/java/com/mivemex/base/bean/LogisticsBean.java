/*
 * A read-only holder of an image, a logistics number, a relation id and a long time value, exposed
 * only through getters.
 */
package com.mivemex.base.bean;

/**
 * 物流消息
 */
public class LogisticsBean {

    private String image;

    private String logisticsNum;

    private String relationId;

    private long timeLong;

    public String getImage() {
        return image;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public String getRelationId() {
        return relationId;
    }

    public long getTimeLong() {
        return timeLong;
    }
}
