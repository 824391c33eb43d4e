/*
 * Holds one coupon parsed from JSON, with endTime and toTypeId read from the "end" and "typeId"
 * keys, and offers helpers for its end-time text and start time. It copies its sixteen fields
 * through Android parcels. The reads in Creator match the writes in writeToParcel one for one, so
 * adding or moving a field means changing both.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.util.DateUtil

class Coupon(
    var id: Long = 0L,
    var couponId: Long = 0L,
    var brief: String = "",
    var conditionMoney: Double = 0.0,
    var money: Double = 0.0,
    var begin: Long = 0L,
    var createTime: Long = 0L,
    @SerializedName("end")
    var endTime: Long = 0L,
    var status: Int = 0,
    @SerializedName("instructions")
    var instructions: String = "",
    var typeName: String = "",
    var type: Int = 0,
    @SerializedName("typeId")
    var toTypeId: Int = 0,
    var claim: Boolean = false,
    var code: String = "",
    var chooseUserCoupon: Boolean = false
): AbsJsonParcelable() {

    /**
     * Formats endTime only, so a coupon with no end time set still passes 0 to DateUtil.
     */
    fun getEndTimeFormat(): String =
        DateUtil.formatDate(endTime, DateUtil.FormatType.yyyyMMddHHmm)

    // Falls back to the creation time when no begin time is set
    fun getStartTime(): Long = if (begin <= 0) createTime else begin

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(couponId)
        parcel.writeString(brief)
        parcel.writeDouble(conditionMoney)
        parcel.writeDouble(money)
        parcel.writeLong(begin)
        parcel.writeLong(createTime)
        parcel.writeLong(endTime)
        parcel.writeInt(status)
        parcel.writeString(instructions)
        parcel.writeString(typeName)
        parcel.writeInt(type)
        parcel.writeInt(toTypeId)
        // Booleans are written as 1 or 0, and the creator turns any nonzero int back into true.
        parcel.writeInt(if (claim) 1 else 0)
        parcel.writeString(code)
        parcel.writeInt(if (chooseUserCoupon) 1 else 0)
    }

    class Creator : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            return parcel.run {
                // The arguments are positional and must follow the constructor order. After the
                // two doubles come begin, createTime and endTime, then status, instructions,
                // typeName, type and toTypeId.
                Coupon(
                    readLong(), readLong(), readString()!!, readDouble(), readDouble(), readLong(),
                    readLong(), readLong(), readInt(), readString()!!, readString()!!, readInt(),
                    readInt(), readInt() != 0, readString()!!, readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<Coupon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> = Creator()
    }
}
