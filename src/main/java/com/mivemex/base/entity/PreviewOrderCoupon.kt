/*
 * Holds the coupon and discount state for an order preview, formats amounts for display, finds the
 * chosen coupon, and moves everything through an Android Parcel. writeToParcel and CREATOR must
 * stay in step. Each list goes out as a size followed by its items. The currency flag, the two
 * currency amounts, cost and money follow in that fixed order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable
import java.math.BigDecimal
import java.text.DecimalFormat

class PreviewOrderCoupon(var usableUserCoupons: MutableList<Coupon> = mutableListOf(),//可用优惠券
        var uselessUserCoupons: MutableList<Coupon> = mutableListOf(),//不可用的优惠券
        var discountList: MutableList<OrderDiscount> = mutableListOf(),
        var usableCurrency: Boolean = false,//是否使用积分
        var currencyDiscountNumber: Double = 0.0,//差值积分换积分
        var currencyDiscountMoney: Double = 0.0,//差值积分换钱
        var cost: Double = 0.0,//需付金额
        var money: Double = 0.0//总金额
) : AbsJsonParcelable() {

    /**
     * Only a strictly positive amount is formatted, to two decimals, so 3.5 gives "3.50". Zero,
     * negative and NaN amounts all fall back to "0.00".
     */
    fun getFormatNumber(money: Double): String {
        var formatNumber = "0.00"
        if (money > 0) {
            formatNumber = DecimalFormat("0.00").format(money)
        }
        return formatNumber
    }

    /**
     * The discount is money minus cost, subtracted through BigDecimal. For example, money 100.0
     * and cost 85.5 give "14.50". If cost exceeds money, the result is negative and shows as
     * "0.00".
     */
    fun getFormatDiscount(): String {
        return getFormatNumber(BigDecimal(money).subtract(BigDecimal(cost)).toDouble())
    }

    /**
     * Returns the first usable coupon whose chooseUserCoupon flag is set, or null. Coupons in
     * uselessUserCoupons are never considered.
     */
    fun getChooseUserCoupon(): Coupon? {
        if (!usableUserCoupons.isNullOrEmpty()) {
            for (coupon in usableUserCoupons) {
                if (coupon.chooseUserCoupon) {
                    return coupon
                }
            }
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Coupons are written through their own writeToParcel with no type header. Discounts go
     * through writeParcelable, which records the class. The reader must therefore use
     * Coupon.CREATOR for coupons and readParcelable for discounts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(usableUserCoupons.size)
        if (usableUserCoupons.isNotEmpty()) {
            usableUserCoupons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(uselessUserCoupons.size)
        if (uselessUserCoupons.isNotEmpty()) {
            uselessUserCoupons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(discountList.size)
        if (discountList.isNotEmpty()) {
            discountList.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        parcel.writeInt(if (usableCurrency) 1 else 0)
        parcel.writeDouble(currencyDiscountNumber)
        parcel.writeDouble(currencyDiscountMoney)
        parcel.writeDouble(cost)
        parcel.writeDouble(money)
    }

    companion object CREATOR : Parcelable.Creator<PreviewOrderCoupon> {
        override fun createFromParcel(parcel: Parcel): PreviewOrderCoupon {
            // The count is read once, when the range is built, before any item is read. That is
            // why the items that follow are consumed in the same order the size-then-items write
            // produced.
            var usableUserCoupons: MutableList<Coupon> = mutableListOf<Coupon>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(Coupon.CREATOR.createFromParcel(parcel))
                }
            }

            var uselessUserCoupons: MutableList<Coupon> = mutableListOf<Coupon>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(Coupon.CREATOR.createFromParcel(parcel))
                }
            }

            var discountList: MutableList<OrderDiscount> = mutableListOf<OrderDiscount>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(parcel.readParcelable(PreviewOrderCoupon::class.java.classLoader))
                }
            }
            // The Boolean was written as 1 or 0, so any nonzero value reads back as true.
            val usableCurrency = parcel.readInt() != 0
            val currencyDiscountNumber = parcel.readDouble()
            val currencyDiscountMoney = parcel.readDouble()
            val cost = parcel.readDouble()
            val money = parcel.readDouble()

            return PreviewOrderCoupon(usableUserCoupons, uselessUserCoupons,
                    discountList, usableCurrency, currencyDiscountNumber, currencyDiscountMoney, cost, money)
        }

        override fun newArray(size: Int): Array<PreviewOrderCoupon?> {
            return arrayOfNulls(size)
        }
    }
}
