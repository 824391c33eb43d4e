/*
 * Holds one collected goods item parsed from JSON, taking vipPrice and saleNumber from the "price"
 * and "sales" keys, and copies it through Android parcels. writeToParcel and Creator must handle
 * the ten fields in the same order, because a parcel carries no field names.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class CollectionGood(
    var id: String = "0",
    var tmmgId: Long = 0L,
    var goodsName: String = "",
    var goodsCover: String = "",
    var invalid: Int = 0,
    var createTime: Long = 0L,
    @SerializedName("price")
    var vipPrice: Double = 0.0,
    var originalPrice: Double = 0.0,
    @SerializedName("sales")
    var saleNumber: Int = 0,
    @Transient
    var isSelect: Boolean = false
): AbsJsonParcelable() {
    /**
     * Only the value 1 counts as invalid, so 0, 2 or any other number reads as valid.
     */
    fun isInvalid() = invalid == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(tmmgId)
        parcel.writeString(goodsName)
        parcel.writeString(goodsCover)
        parcel.writeInt(invalid)
        parcel.writeLong(createTime)
        parcel.writeDouble(vipPrice)
        parcel.writeDouble(originalPrice)
        parcel.writeInt(saleNumber)
        // By default Gson skips isSelect as a transient field, yet it still travels in the parcel,
        // written as 1 or 0.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    class Creator : Parcelable.Creator<CollectionGood> {
        override fun createFromParcel(parcel: Parcel): CollectionGood {
            return parcel.run {
                // readString()!! throws when the parcel holds a null string, so no item is built
                // in that case.
                CollectionGood(
                    readString()!!, readLong(), readString()!!, readString()!!, readInt(), readLong(),
                    readDouble(), readDouble(), readInt(), readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<CollectionGood?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionGood> = Creator()
    }
}
