/*
 * Keeps one banner entry for a category, with image, status, type, tmmgId and a target URL, and
 * carries it across Android Parcels in a fixed eight-field order that Creator reads back
 * identically. The companion constants give the status and type codes the defaults use, so a newly
 * built banner is STATUS_ONLINE and TYPE_GOODS.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

data class GoodsCategoryBanner(
    var id: Int = 0,
    var categoryId: Int = 0,
    var createTime: Long = 0,
    var image: String = "",
    var status: Int = STATUS_ONLINE,
    @SerializedName("tmmgId")
    var tmmgId: Int = 0,
    var type: Int = TYPE_GOODS,
    @SerializedName("url")
    var h5Url: String = ""
) : AbsJsonParcelable() {

    companion object {

        /**
         * 类型
         */
        const val TYPE_H5 = 1

        /**
         * Type 0, the constructor default.
         */
        const val TYPE_GOODS = 0

        /**
         * 状态 0显示
         */
        const val STATUS_ONLINE = 0

        /**
         * 状态 1下架
         */
        const val STATUS_OFFLINE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<GoodsCategoryBanner> = Creator()
    }

    class Creator : Parcelable.Creator<GoodsCategoryBanner> {
        override fun createFromParcel(source: Parcel?): GoodsCategoryBanner {
            // h5Url is read last, after the three ints status, tmmgId and type; the !! on image
            // and h5Url means a null string in the parcel throws NullPointerException.
            return GoodsCategoryBanner(
                source!!.readInt(),
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out GoodsCategoryBanner?> {
            return arrayOfNulls<GoodsCategoryBanner>(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in step with createFromParcel; the single dest!! smart-casts dest for the
     * remaining writes.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeInt(id)
        dest.writeInt(categoryId)
        dest.writeLong(createTime)
        dest.writeString(image)
        dest.writeInt(status)
        dest.writeInt(tmmgId)
        dest.writeInt(type)
        dest.writeString(h5Url)

    }
}
