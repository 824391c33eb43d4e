/*
 * Holds one of the user's goods reviews: an id, an anonymity flag, the text, images stored as a
 * JSON array string, a grade and a creation time, plus display fields for the goods and its spec.
 * All ten fields cross an Android Parcel. getListImages decodes the image string and
 * getCreateTimeFormat renders the time.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyGoodsEvaluate implements Parcelable {

    private int tmmgId;
    private int anonymous;
    private String content;
    private String image;
    private int grade;
    private long createTime;

    private String specsName;
    private String goodsName;
    private String goodsCover;
    private String specsPrice;

    /**
     * The read order puts goodsName before specsName, even though the fields are declared the
     * other way round. It matches writeToParcel, so both methods must change together or the two
     * names will swap.
     */
    protected MyGoodsEvaluate(Parcel in) {
        tmmgId = in.readInt();
        anonymous = in.readInt();
        content = in.readString();
        image = in.readString();
        grade = in.readInt();
        createTime = in.readLong();
        goodsName = in.readString();
        specsName = in.readString();

        goodsCover = in.readString();
        specsPrice = in.readString();
    }

    public int getTmmgId() {
        return tmmgId;
    }

    public void setTmmgId(int tmmgId) {
        this.tmmgId = tmmgId;
    }

    public int getAnonymous() {
        return anonymous;
    }

    /**
     * Only a value of exactly 1 counts as anonymous; 0 or any other number gives false.
     */
    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Expects image to hold a JSON array of strings, for example ["a.jpg","b.jpg"], which yields a
     * list of two paths. A null or empty image yields an empty list. A new list is built on each
     * call, so callers may change it freely. Text that is not valid JSON makes Gson throw.
     */
    public ArrayList<String> getListImages() {
        ArrayList<String> list = new ArrayList<>();
        if (!StringUtils.isEmpty(image)) {
            String[] ss = new Gson().fromJson(image, String[].class);
            for (String s : ss) {
                list.add(s);
            }
        }
        return list;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSpecsName() {
        return specsName;
    }

    public void setSpecsName(String specsName) {
        this.specsName = specsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getSpecsPrice() {
        return specsPrice;
    }

    public void setSpecsPrice(String specsPrice) {
        this.specsPrice = specsPrice;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, including
     * goodsName before specsName.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tmmgId);
        dest.writeInt(anonymous);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeInt(grade);
        dest.writeLong(createTime);
        dest.writeString(goodsName);
        dest.writeString(specsName);

        dest.writeString(goodsCover);
        dest.writeString(specsPrice);
    }

    public int describeContents() {
        return 0;
    }


    public String getCreateTimeFormat() {
        // Returns an empty string when createTime is 0. Otherwise it treats the value as epoch
        // milliseconds and formats it as yyyy.MM.dd HH:mm:ss in the default time zone.
        return createTime != 0 ? new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(createTime)) : "";
    }


    /**
     * Builds instances and arrays from a Parcel through the protected constructor; where it sits
     * in the class has no effect.
     */
    public static final Creator<MyGoodsEvaluate> CREATOR = new Creator<MyGoodsEvaluate>() {
        @Override
        public MyGoodsEvaluate createFromParcel(Parcel in) {
            return new MyGoodsEvaluate(in);
        }

        @Override
        public MyGoodsEvaluate[] newArray(int size) {
            return new MyGoodsEvaluate[size];
        }
    };
}
