/*
 * Funds entry passed between components as a Parcelable. money and orderMoney are separate int
 * amounts, and create_time is a long.
 */
package com.aldero.shop.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 资金明细（金额为分，type 0–7 为明细种类） */
public class MoneyDetails implements Parcelable {
    private int type;
    private String name;
    private int money;
    private int orderMoney;
    private long create_time;

    /**
     * Reads type, name, money, orderMoney and create_time in the order writeToParcel writes them.
     * The long must be read with readLong so the reads stay aligned.
     */
    protected MoneyDetails(Parcel in) {
        type = in.readInt();
        name = in.readString();
        money = in.readInt();
        orderMoney = in.readInt();
        create_time = in.readLong();
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    public long getCreate_time() {
        return create_time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(money);
        dest.writeInt(orderMoney);
        dest.writeLong(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR lets Android rebuild single entries and arrays from a Parcel.
     */
    public static final Creator<MoneyDetails> CREATOR = new Creator<MoneyDetails>() {
        @Override
        public MoneyDetails createFromParcel(Parcel in) {
            return new MoneyDetails(in);
        }

        @Override
        public MoneyDetails[] newArray(int size) {
            return new MoneyDetails[size];
        }
    };
}
