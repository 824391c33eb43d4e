/*
 * A report record that Android can parcel. writeToParcel writes id, content, mode, time and status
 * in that order, and CREATOR rebuilds the object by reading them back in exactly that order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class ReportContentEntity(
        var id: Int = 0,
        var content: String = "",
        var mode: Int = Mode.Shop,
        var createTime: Long = 0L,
        var status: Int = 0
) : AbsJsonParcelable() {


    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(content)
        parcel.writeInt(mode)
        parcel.writeLong(createTime)
        parcel.writeInt(status)
    }

    /**
     * Allowed values for mode; a new entity defaults to Shop.
     */
    object Mode {
        const val Shop = 0
        const val Secret = 1
        const val User = 2
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportContentEntity> = object : Parcelable.Creator<ReportContentEntity> {

            // Any change to the field order or types in writeToParcel must be made here too, or
            // the later fields are read from the wrong positions.
            override fun createFromParcel(parcel: Parcel): ReportContentEntity =
                    ReportContentEntity(
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readLong(),
                            parcel.readInt()
                    )

            override fun newArray(size: Int): Array<ReportContentEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
