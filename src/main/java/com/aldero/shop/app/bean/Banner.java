/*
 * Read-only banner or activity entry; nothing here interprets the int type or opens the url.
 */
package com.aldero.shop.app.bean;

/** 轮播/活动 */
public class Banner {
    private int id;
    private String name;
    private String title;
    private String image;
    private int type;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
