/*
 * Holds the display data for one featured act goods card: a general icon, the goods image, name,
 * introduction, current price and old price. All six values are strings and are carried across an
 * Android Parcel in a fixed order.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HandpickActGoods implements Parcelable {

    private String iconPath;
    private String goodIconPath;
    private String goodName;
    private String goodIntroduction;
    /**
     * Both prices are kept as text exactly as given; nothing here parses, compares or formats
     * them.
     */
    private String goodCurrentPrice;
    private String goodOldPrice;

    public HandpickActGoods() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them. Since a Parcel stores
     * values without names, swapping two lines on only one side would silently swap values, such
     * as the current and old price.
     */
    protected HandpickActGoods(Parcel in) {
        iconPath = in.readString();
        goodIconPath = in.readString();
        goodName = in.readString();
        goodIntroduction = in.readString();
        goodCurrentPrice = in.readString();
        goodOldPrice = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays of this class from a Parcel through the protected
     * constructor.
     */
    public static final Creator<HandpickActGoods> CREATOR = new Creator<HandpickActGoods>() {
        @Override
        public HandpickActGoods createFromParcel(Parcel in) {
            return new HandpickActGoods(in);
        }

        @Override
        public HandpickActGoods[] newArray(int size) {
            return new HandpickActGoods[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconPath);
        dest.writeString(this.goodIconPath);
        dest.writeString(this.goodName);
        dest.writeString(this.goodIntroduction);
        dest.writeString(this.goodCurrentPrice);
        dest.writeString(this.goodOldPrice);
    }


    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getGoodIconPath() {
        return goodIconPath;
    }

    public void setGoodIconPath(String goodIconPath) {
        this.goodIconPath = goodIconPath;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodIntroduction() {
        return goodIntroduction;
    }

    public void setGoodIntroduction(String goodIntroduction) {
        this.goodIntroduction = goodIntroduction;
    }

    public String getGoodCurrentPrice() {
        return goodCurrentPrice;
    }

    public void setGoodCurrentPrice(String goodCurrentPrice) {
        this.goodCurrentPrice = goodCurrentPrice;
    }

    public String getGoodOldPrice() {
        return goodOldPrice;
    }

    public void setGoodOldPrice(String goodOldPrice) {
        this.goodOldPrice = goodOldPrice;
    }

    public int describeContents() {
        return 0;
    }
}
