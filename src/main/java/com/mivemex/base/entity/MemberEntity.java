/*
 * Describes one entry of the member page: an icon resource id, a title, an info text, a flag for
 * showing more, an optional bitmap icon and an Activity reference. The Parcel carries every field
 * except the Activity, so a rebuilt instance has a null toActivity.
 */
package com.mivemex.base.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MemberEntity implements Parcelable {

    private int iconRes;
    private String title;
    private String info;

    /**
     * Defaults to true for instances made with the no-argument constructor. The Parcel constructor
     * replaces it with the parcelled value.
     */
    private boolean isMore =true;

    // 跳转到的 activity
    private Activity toActivity;

    private Bitmap bpIcon;


    public MemberEntity() {
    }

    protected MemberEntity(Parcel in) {
        iconRes = in.readInt();
        title = in.readString();
        info = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false. On reading, any nonzero byte
        // counts as true.
        isMore = in.readByte() != 0;
        // Uses Bitmap's class loader to rebuild the icon. A null bpIcon written by writeParcelable
        // reads back as null.
        bpIcon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<MemberEntity> CREATOR = new Creator<MemberEntity>() {
        @Override
        public MemberEntity createFromParcel(Parcel in) {
            return new MemberEntity(in);
        }

        @Override
        public MemberEntity[] newArray(int size) {
            return new MemberEntity[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeString(this.title);
        dest.writeString(this.info);
        dest.writeByte(this.isMore ? (byte) 1 : (byte) 0);
        // Passes the caller's flags through to the bitmap's own parcelling.
        dest.writeParcelable(this.bpIcon, flags);
    }

    /**
     * Returns the Activity instance set by setToActivity. It is not parcelled, so this is null on
     * any instance created from a Parcel.
     */
    public Activity getToActivity() {
        return toActivity;
    }

    public void setToActivity(Activity toActivity) {
        this.toActivity = toActivity;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public Bitmap getBpIcon() {
        return bpIcon;
    }

    public void setBpIcon(Bitmap bpIcon) {
        this.bpIcon = bpIcon;
    }

    public int describeContents() {
        return 0;
    }
}
