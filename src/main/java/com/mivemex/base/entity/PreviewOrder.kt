/*
 * Holds one order item's ids, module, category and count for a preview, and moves them through an
 * Android Parcel as a fixed sequence of two longs and three ints. The defaults make every field
 * zero.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class PreviewOrder(val tmmgId: Long = 0L,
                   val moduleID: Int = 0,
                   val skuId: Long = 0L,
                   val categoryId: Int = 0,
                   val count: Int = 0) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tmmgId)
        parcel.writeInt(moduleID)
        parcel.writeLong(skuId)
        parcel.writeInt(categoryId)
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<PreviewOrder> {

        /**
         * Reads in exactly the order writeToParcel wrote: long, int, long, int, int. Changing the
         * order on either side would put values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): PreviewOrder {
            return PreviewOrder(parcel.readLong(), parcel.readInt(),
                    parcel.readLong(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PreviewOrder?> {
            return arrayOfNulls(size)
        }
    }
}
