/*
 * Holds an act's title, name and right-side title plus a generic list of child items of type T,
 * and carries the three strings across an Android Parcel. Only the strings are parcelled; the
 * child list is not, so an instance rebuilt from a Parcel starts with the empty list from the
 * field initializer.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActEntity<T> implements Parcelable {


    protected String actTitle;
    protected String actName;
    protected String actRightTitle;
    /**
     * Starts as an empty list, so getChilds is non-null until setChilds passes null; the getter
     * returns this same list, not a copy.
     */
    private List<T> childs = new ArrayList<>();


    public ActEntity() {
    }


    /**
     * Reads the strings in the same order writeToParcel writes them; a Parcel has no field names,
     * so changing one order without the other swaps values.
     */
    protected ActEntity(Parcel in) {
        actTitle = in.readString();
        actName = in.readString();
        actRightTitle = in.readString();
    }

    public static final Creator<ActEntity> CREATOR = new Creator<ActEntity>() {
        @Override
        public ActEntity createFromParcel(Parcel in) {
            return new ActEntity(in);
        }

        @Override
        public ActEntity[] newArray(int size) {
            return new ActEntity[size];
        }
    };

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActRightTitle() {
        return actRightTitle;
    }

    public void setActRightTitle(String actRightTitle) {
        this.actRightTitle = actRightTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actTitle);
        dest.writeString(this.actName);
        dest.writeString(this.actRightTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<T> getChilds() {
        return childs;
    }

    public void setChilds(List<T> childs) {
        this.childs = childs;
    }
}
