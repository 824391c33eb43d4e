/*
 * Profile of a video user with identity, location and social counts; apart from the follow state,
 * which has a setter, every field is read-only.
 */
package com.aldero.shop.app.bean;

/** 视频用户资料 */
public class VideoUserInfo {
    private int id;
    private String name;
    private String head;
    private int sex;
    private String age;
    private String prov;
    private String zone;
    private String address;
    private int follows;
    private int sumLikes;
    private int isFollow;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getProv() {
        return prov;
    }

    public String getZone() {
        return zone;
    }

    public String getAddress() {
        return address;
    }

    public int getFollows() {
        return follows;
    }

    public int getSumLikes() {
        return sumLikes;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Changes only this object's copy of the value; nothing here sends it anywhere.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
