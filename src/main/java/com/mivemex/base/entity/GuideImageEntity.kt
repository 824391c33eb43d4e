/*
 * A data class for one guide image entry, so equals, hashCode and copy cover all seven constructor
 * fields. It round-trips through a Parcel in the fixed order int, string, string, int, int, long,
 * int.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class GuideImageEntity(
    var id: Int = 0,
    var comment: String = "",
    var image: String = "",
    var orderNum: Int = 0,
    var status: Int = 0,
    var createTime: Long = 0,//创建时间
    var type: Int = 0,
) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(comment)
        dest.writeString(image)
        dest.writeInt(orderNum)
        dest.writeInt(status)
        dest.writeLong(createTime)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<GuideImageEntity> {
        /**
         * Reads in exactly the write order. Because id, orderNum, status and type are all ints,
         * swapping two of them would not fail but would silently mix up their values.
         */
        override fun createFromParcel(source: Parcel) =
            GuideImageEntity(
                source.readInt(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readInt()
            )

        override fun newArray(size: Int): Array<GuideImageEntity?> = arrayOfNulls(size)
    }
}
