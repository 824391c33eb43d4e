/*
 * Holds one after-sale application. The relation id, arrival, type and reason come in through the
 * constructor and stay fixed, while comment and images are set afterwards. getJsonImage uses Gson
 * to turn the image list into one JSON array string.
 */
package com.mivemex.base.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 申请售后的参数
 */
public class ApplyAfterSale {

    private String relationId;
    private String arrival;
    private String type;
    private String reason;
    private String comment;
    private List<String> images;

    public ApplyAfterSale(String relationId, String arrival, String type, String reason) {
        this.relationId = relationId;
        this.arrival = arrival;
        this.type = type;
        this.reason = reason;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getArrival() {
        return arrival;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * 图片地址的 JSON 数组，没有图片时为 null
     */
    public String getJsonImage() {
        // An empty list is treated the same as a missing one, so an application without pictures
        // yields null, never the string "[]".
        if (images == null || images.isEmpty()) {
            return null;
        }
        return new Gson().toJson(images);
    }
}
