/*
 * Holds a module id and a category list and moves them through an Android Parcel; the creator must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class HotRankParams(
    var moduleId: Int = 0,
    var categoryClassifyList: List<GoodCategoryClassify> = emptyList()
): AbsJsonParcelable() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(moduleId)
            // The count goes in before the elements because createFromParcel reads it first to
            // know how many GoodCategoryClassify entries to rebuild; an empty list writes only 0.
            writeInt(categoryClassifyList.size)
            categoryClassifyList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }


    companion object {

        @JvmField val CREATOR: Parcelable.Creator<HotRankParams> = object : Parcelable.Creator<HotRankParams> {
            override fun createFromParcel(parcel: Parcel) = HotRankParams(
                moduleId = parcel.readInt(),
                categoryClassifyList = (0 until parcel.readInt()).map { GoodCategoryClassify.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<HotRankParams?>(size)
        }
    }

}
