/*
 * Goods category passed between Android components as a Parcelable. Its fields have getters only,
 * and the parcel constructor together with writeToParcel define how it travels.
 */
package com.aldero.shop.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 商品分类 */
public class GoodsClassify implements Parcelable {
    private int id;
    private String name;
    private String commentStr;

    /**
     * Reads id, name and commentStr in exactly the order writeToParcel writes them. Changing one
     * side without the other shifts every later field.
     */
    protected GoodsClassify(Parcel in) {
        id = in.readInt();
        name = in.readString();
        commentStr = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCommentStr() {
        return commentStr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(commentStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays.
     */
    public static final Creator<GoodsClassify> CREATOR = new Creator<GoodsClassify>() {
        @Override
        public GoodsClassify createFromParcel(Parcel in) {
            return new GoodsClassify(in);
        }

        @Override
        public GoodsClassify[] newArray(int size) {
            return new GoodsClassify[size];
        }
    };
}
