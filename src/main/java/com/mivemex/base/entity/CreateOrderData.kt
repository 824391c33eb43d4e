/*
 * Pairs an id with a count and copies both through Android parcels, writing the id and then the
 * count and reading them back in that order. count has no range check, so zero or negative values
 * pass through.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class CreateOrderData(
    var id: String = "",
    var count: Int = 0
) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(count)
    }

    class Creator : android.os.Parcelable.Creator<CreateOrderData> {
        override fun createFromParcel(parcel: Parcel): CreateOrderData {
            return parcel.run {
                // A null id in the parcel makes readString()!! throw rather than give an empty id.
                CreateOrderData(
                    readString()!!, readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<CreateOrderData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateOrderData> = Creator()
    }
}
