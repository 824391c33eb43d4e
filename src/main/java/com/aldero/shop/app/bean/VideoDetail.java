/*
 * Video item passed between components as a Parcelable. It carries the author, a cover, two
 * playback source fields, an int charge, like and comment counters, and per-user int flags. Only
 * likes, isLike, isFollow, isBuy, advertID and checked have setters, so those change in place
 * while the rest stays as received. The parcel constructor and writeToParcel must list the same
 * sixteen fields in the same order.
 */
package com.aldero.shop.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 视频（charge 为小蝌豆；mvurl 或阿里云 aliVideoId 为播放源） */
public class VideoDetail implements Parcelable {
    private int id;
    private int userId;
    private String userName;
    private String userHead;
    private String image;
    private String mvurl;
    private String aliVideoId;
    private int goodsId;
    private int charge;
    private int likes;
    private int commons;
    private int isLike;
    private int isFollow;
    private int isBuy;
    private int advertID;
    /**
     * checked is a plain boolean that travels through the Parcel as a single byte.
     */
    private boolean checked;

    protected VideoDetail(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        userName = in.readString();
        userHead = in.readString();
        image = in.readString();
        mvurl = in.readString();
        aliVideoId = in.readString();
        goodsId = in.readInt();
        charge = in.readInt();
        likes = in.readInt();
        commons = in.readInt();
        isLike = in.readInt();
        isFollow = in.readInt();
        isBuy = in.readInt();
        advertID = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        checked = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getImage() {
        return image;
    }

    public String getMvurl() {
        return mvurl;
    }

    public String getAliVideoId() {
        return aliVideoId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getCharge() {
        return charge;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Neither setter changes the other, so a like toggle must update likes and isLike together;
     * for example, 10 and 0 become 11 and 1.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getCommons() {
        return commons;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getAdvertID() {
        return advertID;
    }

    public void setAdvertID(int advertID) {
        this.advertID = advertID;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Writes the fields in the exact order the parcel constructor reads them; adding a field on
     * one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(userHead);
        dest.writeString(image);
        dest.writeString(mvurl);
        dest.writeString(aliVideoId);
        dest.writeInt(goodsId);
        dest.writeInt(charge);
        dest.writeInt(likes);
        dest.writeInt(commons);
        dest.writeInt(isLike);
        dest.writeInt(isFollow);
        dest.writeInt(isBuy);
        dest.writeInt(advertID);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR is what Android uses to rebuild VideoDetail objects and arrays from a
     * Parcel.
     */
    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
