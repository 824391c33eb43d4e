/*
 * Wraps a single icon path and carries it across an Android Parcel as one string.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerAct implements Parcelable {

    private String iconPath;

    public BannerAct() {
    }

    protected BannerAct(Parcel in) {
        iconPath = in.readString();
    }

    public static final Creator<BannerAct> CREATOR = new Creator<BannerAct>() {
        @Override
        public BannerAct createFromParcel(Parcel in) {
            return new BannerAct(in);
        }

        @Override
        public BannerAct[] newArray(int size) {
            return new BannerAct[size];
        }
    };

    /**
     * Writes exactly the one string the Parcel constructor reads back; adding a field means adding
     * a matching read there in the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconPath);
    }


    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int describeContents() {
        return 0;
    }
}
