/*
 * A named spec group holding its spec values from the JSON key "values", plus a selected
 * GoodsSpecs kept only in memory. The parcel layout is the name, then a count and each
 * GoodsSpecInfo, then a 0/1 flag. If the flag is 1, a nested GoodsSpecs follows in this same
 * layout, which createFromParcel reads back recursively.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsSpecs(
    val name: String = "",//规格组名称
    @SerializedName("values")
    val goodsSpecs: List<GoodsSpecInfo> = emptyList(),
    @Transient
    var selectGoodsSpecs: GoodsSpecs? = null,
) : AbsJsonParcelable() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(goodsSpecs.size)
        goodsSpecs.forEach {
            it.writeToParcel(parcel, flags)
        }
        val currentGoodsSpecs = selectGoodsSpecs
        if (currentGoodsSpecs == null) {
            // Writing 0 marks that there is no selection, so the reader returns null without
            // reading any further.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentGoodsSpecs.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GoodsSpecs> {
        override fun createFromParcel(parcel: Parcel): GoodsSpecs {
            val name = parcel.readString() ?: ""
            val arrayGoodsSpecsCount = parcel.readInt()
            val arrayGoodsSpecs = ArrayList<GoodsSpecInfo>(arrayGoodsSpecsCount)
            for (i in 0 until arrayGoodsSpecsCount) {
                arrayGoodsSpecs.add(GoodsSpecInfo.CREATOR.createFromParcel(parcel))
            }
            val flag = parcel.readInt()
            val currentGoodsSpecs: GoodsSpecs? =
                if (flag == 0) null else CREATOR.createFromParcel(parcel)
            return GoodsSpecs(name, arrayGoodsSpecs, currentGoodsSpecs)
        }

        override fun newArray(size: Int): Array<GoodsSpecs?> {
            return arrayOfNulls(size)
        }
    }
}
