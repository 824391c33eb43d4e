/*
 * Serializable pair of chat parties: the from_* fields describe the sender and the to_* fields the
 * receiver. All six are strings with setters, so a screen can fill one in before passing it on.
 */
package com.aldero.shop.app.bean;

import java.io.Serializable;

/** 聊天双方 */
public class IMData implements Serializable {
    /**
     * The from_* and to_* groups mirror each other, so swapping the two sides means swapping all
     * three fields of each group.
     */
    private String from_id;
    private String from_name;
    private String from_head;
    private String to_id;
    private String to_name;
    private String to_head;

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_head() {
        return from_head;
    }

    public void setFrom_head(String from_head) {
        this.from_head = from_head;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getTo_head() {
        return to_head;
    }

    public void setTo_head(String to_head) {
        this.to_head = to_head;
    }
}
