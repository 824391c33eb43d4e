/*
 * Describes one spec value of a goods item: the JSON key "value" maps to name, and it carries the
 * ids it combines with and the SKUs under it. writeToParcel flattens the scalars first, then
 * writes each list as a count followed by its elements. createFromParcel reads the same sequence
 * back, relying on each GoodsSkus consuming exactly its own ten values so the next one starts in
 * the right place.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsSpecInfo(
    var id: Long = 0,//主键ID
    var goodsId: Long = 0,//商品id
    var specsId: Long = 0,//规格id
    @SerializedName("value")
    var name: String = "",//规格名称
    var image: String = "",//图片
    var combination: List<Long> = ArrayList(),
    var goodsSkus: List<GoodsSkus> = emptyList(),
) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(goodsId)
        dest.writeLong(specsId)
        dest.writeString(name)
        dest.writeString(image)
        // The count prefix tells the reader how many longs follow. For combination [3, 7] the
        // parcel gets 2, then 3, then 7.
        dest.writeInt(combination.size)
        for (i in combination) {
            dest.writeLong(i)
        }
        dest.writeInt(goodsSkus.size)
        for (i in goodsSkus) {
            // SKUs are written inline with no type marker, so only GoodsSkus.CREATOR can read them
            // back.
            i.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GoodsSpecInfo> {
        override fun createFromParcel(parcel: Parcel): GoodsSpecInfo {
            val id = parcel.readLong()
            val goodsId = parcel.readLong()
            val specsId = parcel.readLong()
            val name = parcel.readString() ?: ""
            val image = parcel.readString() ?: ""
            val combinationCount = parcel.readInt()
            val combination = mutableListOf<Long>()
            for (i in 0 until combinationCount) {
                combination.add(parcel.readLong())
            }
            val goodsSkusCount = parcel.readInt()
            val goodsSkus = mutableListOf<GoodsSkus>()
            for (i in 0 until goodsSkusCount) {
                goodsSkus.add(GoodsSkus.CREATOR.createFromParcel(parcel))
            }
            return GoodsSpecInfo(id, goodsId, specsId, name, image, combination, goodsSkus)
        }

        override fun newArray(size: Int): Array<GoodsSpecInfo?> {
            return arrayOfNulls(size)
        }
    }
}
