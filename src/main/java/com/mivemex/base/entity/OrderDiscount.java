/*
 * Describes one line of an order's price breakdown: a name, a float amount and a flag telling
 * whether the line is a discount. All three values are carried across an Android Parcel.
 * getFormatMoney gives a two-decimal display of the amount's magnitude.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class OrderDiscount implements Parcelable {


    private String name;
    private float money;
    private boolean isDiscounts;

    /**
     * Reads name, amount and flag in the same order writeToParcel writes them.
     */
    protected OrderDiscount(Parcel in) {
        name = in.readString();
        money = in.readFloat();
        isDiscounts = in.readByte() != 0;
    }

    public static final Creator<OrderDiscount> CREATOR = new Creator<OrderDiscount>() {
        @Override
        public OrderDiscount createFromParcel(Parcel in) {
            return new OrderDiscount(in);
        }

        @Override
        public OrderDiscount[] newArray(int size) {
            return new OrderDiscount[size];
        }
    };

    public boolean isDiscounts() {
        return isDiscounts;
    }

    public void setDiscounts(boolean discounts) {
        isDiscounts = discounts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    /**
     * Math.abs drops the sign, so -5.5 and 5.5 both become "5.50". The pattern always shows two
     * decimals, for example 12.3 becomes "12.30". The decimal separator follows the default
     * locale.
     */
    public String getFormatMoney() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(Math.abs(money));
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeFloat(money);
        // The flag travels as one byte, 1 or 0; on reading, any nonzero byte means true.
        dest.writeByte(isDiscounts() ? (byte) 1 : (byte) 0);
    }

    public int describeContents() {
        return 0;
    }

}
