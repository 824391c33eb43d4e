/*
 * Keeps one category entry with parent id, module id, name, icon, image, introduction and a top
 * flag, and carries it across Android Parcels: writeToParcel writes the eight fields in
 * declaration order and Creator reads them back in that order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class GoodCategoryClassify (
    var id: Int = 0
    , var pid: Int = 0
    , var moduleId: Int = 0
    , var name: String = "" // 名称
    , var icon: String = "" // 图标图片路径
    , var image: String = ""
    , var introduction: String = "" // 简介
    , var top: Int = 0 // 是否置顶
) : AbsJsonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodCategoryClassify> = Creator()
    }

    class Creator : Parcelable.Creator<GoodCategoryClassify> {
        override fun createFromParcel(source: Parcel?): GoodCategoryClassify {
            // Int and String reads must line up with writeToParcel; each string is unwrapped with
            // !!, so a null string in the parcel throws NullPointerException.
            return GoodCategoryClassify(
                source!!.readInt(),source!!.readInt(),
                source!!.readInt(),source!!.readString()!!,
                source!!.readString()!!,
                source.readString()!!,
                source.readString()!!,source.readInt())
        }

        override fun newArray(size: Int): Array<out GoodCategoryClassify?> {
            return arrayOfNulls<GoodCategoryClassify>((size))
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The first dest!! smart-casts dest to non-null, so the later writes need no further check.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeInt(id)
        dest!!.writeInt(pid)
        dest!!.writeInt(moduleId)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeString(image)
        dest.writeString(introduction)
        dest.writeInt(top)
    }
}
