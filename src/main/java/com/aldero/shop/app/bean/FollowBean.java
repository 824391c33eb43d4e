/*
 * Read-only followed-user entry with an id, a display name and a head image.
 */
package com.aldero.shop.app.bean;

/** 关注的用户 */
public class FollowBean {
    private int id;
    private String name;
    private String head;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }
}
