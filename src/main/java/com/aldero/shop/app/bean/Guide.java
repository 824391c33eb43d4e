/*
 * Guide-page image passed between components as a Parcelable that holds one string field.
 */
package com.aldero.shop.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 引导页图片 */
public class Guide implements Parcelable {
    private String image;

    /**
     * Reads the single string that writeToParcel writes; both sides must change together if a
     * field is added.
     */
    protected Guide(Parcel in) {
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android needs to rebuild instances and arrays.
     */
    public static final Creator<Guide> CREATOR = new Creator<Guide>() {
        @Override
        public Guide createFromParcel(Parcel in) {
            return new Guide(in);
        }

        @Override
        public Guide[] newArray(int size) {
            return new Guide[size];
        }
    };
}
