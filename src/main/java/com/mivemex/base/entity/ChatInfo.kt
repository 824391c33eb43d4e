/*
 * Holds a chat channel, the target user and, optionally, the goods and order being discussed, and
 * copies them through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in that same order. Each nested object is preceded by a flag: 0
 * means absent, and 1 means the object's own fields follow.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class ChatInfo(
    var channelId: String? = null,
    var targetUserId: Long = 0L,
    var targetUserName: String = "",
    var targetUserHead: String = "",
    var goodsDetail: GoodsDetail? = null,
    var orderInfo: OrderInfo? = null,
) : AbsJsonParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeLong(targetUserId)
        dest.writeString(targetUserName)
        dest.writeString(targetUserHead)
        if (goodsDetail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested fields go into this same parcel with no class name, so the reader must
            // know which type to rebuild after the flag.
            goodsDetail?.writeToParcel(dest, flags)
        }
        if (orderInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orderInfo?.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ChatInfo> {
        override fun createFromParcel(parcel: Parcel): ChatInfo {
            return ChatInfo(
                parcel.readString(), parcel.readLong(), parcel.readString() ?: "",
                parcel.readString() ?: "",
                if (parcel.readInt() == 0) {
                    null
                } else {
                    GoodsDetail.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // OrderInfo is rebuilt with the kotlinx.parcelize helper that finds its
                    // Parcelable creator, while GoodsDetail uses its CREATOR field directly. Both
                    // continue reading from the current parcel position.
                    kotlinx.parcelize.parcelableCreator<OrderInfo>().createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<ChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
