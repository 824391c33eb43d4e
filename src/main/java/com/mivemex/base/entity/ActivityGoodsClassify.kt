/*
 * Holds one goods-activity category with its nested category list and moves it across a Parcel by
 * hand. writeToParcel and CREATOR must keep the same field order: id, three strings, type,
 * present, start, a presence flag with the optional end, a count followed by that many categories,
 * then createTime.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 商品活动分类
 * */
class ActivityGoodsClassify(
    var id: Int = 0,
    var title: String = "",
    var introduction: String = "",
    var image: String = "",
    var type: Int = Type_Common,
    var present: Int = 0,//0不可见 1可见
    var start: Long = 0,
    var end: Long? = 0,
    var categories: List<GoodCategoryClassify> = arrayListOf(),
    var createTime: Long = 0
) :
    AbsJsonParcelable() {
    /**
     * Values for the type field; new instances default to Type_Common.
     */
    companion object {
        const val Type_Common = 0
        const val Type_LimitTimeSale = 1
        const val Type_NewGoods = 2
        const val Type_SpecialPrice = 3
        const val Type_HotRank = 4
        const val Type_ChooseZone = 5
        const val Type_SecondHalfPrice = 6
        const val Type_RealSale = 7
        const val Type_Handpick = 8
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityGoodsClassify> {
            override fun createFromParcel(parcel: Parcel): ActivityGoodsClassify {
                val id = parcel.readInt()
                val title = parcel.readString()
                val introduction = parcel.readString()
                val image = parcel.readString()
                val type = parcel.readInt()
                val present = parcel.readInt()
                val start = parcel.readLong()
                // Reads the flag written for end: 0 gives null without reading a long, and 1 is
                // followed by the long.
                val end = if (parcel.readInt() == 0) null else parcel.readLong()
                val categories = arrayListOf<GoodCategoryClassify>().apply {
                    // The count written in writeToParcel sets how many nested categories to read,
                    // and a count of 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(GoodCategoryClassify.CREATOR.createFromParcel(parcel))
                    }
                }
                val createTime = parcel.readLong()
                // The non-null assertions hold because writeToParcel always writes non-null
                // strings for these fields. A Parcel from another writer with a null in one of
                // them throws here.
                return ActivityGoodsClassify(
                    id,
                    title!!,
                    introduction!!,
                    image!!,
                    type,
                    present,
                    start,
                    end,
                    categories,
                    createTime
                )
            }

            override fun newArray(size: Int): Array<ActivityGoodsClassify?> {
                return Array(size) { null }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.title)
        dest.writeString(this.introduction)
        dest.writeString(this.image)
        dest.writeInt(this.type)
        dest.writeInt(this.present)
        dest.writeLong(this.start)
        if (this.end == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For end = 5000 this writes 1 then 5000, while null writes only 0, so the reader must
            // check the flag before reading a long.
            dest.writeLong(this.end!!)
        }
        dest.writeInt(this.categories.size)
        this.categories.forEach { it.writeToParcel(dest, flags) }
        dest.writeLong(this.createTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
