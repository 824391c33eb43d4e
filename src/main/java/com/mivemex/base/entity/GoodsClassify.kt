/*
 * A goods category, filled from JSON through the Gson field names, that is also passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. Each nullable Int, the banner and the child list are preceded by a 0/1
 * presence flag, and the list also carries its size. Banner and child entries write themselves
 * inline and are read back through their own CREATOR. searchCategoryPosition and queryCategoryId
 * work out the selected category from searchCategoryId.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsClassify(
    //分类ID
    @SerializedName("id")
    var categoryId: Int? = null,
    //父类ID
    var pid: String = "",
    //分类名字
    @SerializedName("name")
    var name: String? = "",
    //分类图标
    @SerializedName("icon")
    var icon: String? = null,
    //模块ID
    var moduleId: Int = 0,
    //分类icon
    var image: String = "",
    //一二级分类banner
    @SerializedName("tbMallModuleGoodsCategoryAd")
    var goodsCategoryBanner: GoodsCategoryBanner? = null,
    //二级分类
    var child: List<GoodCategoryClassify>? = null,
    //选择的商品分类Id
    var searchCategoryId: Int? = null,
    //选择的商品分类标签Id
    var searchTagId: Int? = null
) : AbsJsonParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsClassify> = Creator()
    }

    class Creator : Parcelable.Creator<GoodsClassify> {
        override fun createFromParcel(parcel: Parcel): GoodsClassify {
            var categoryId: Int? = null
            // A flag of 0 means categoryId was null when written, so no value follows.
            if (parcel.readInt() != 0) {
                categoryId = parcel.readInt()
            }
            // readString may return null, so fall back to "" to keep pid non-null.
            val pid = parcel.readString() ?: ""
            val name = parcel.readString()
            val icon = parcel.readString()
            val moduleId = parcel.readInt()
            val image = parcel.readString() ?: ""
            var goodsCategoryBanner: GoodsCategoryBanner? = null
            if (parcel.readInt() != 0) {
                goodsCategoryBanner = GoodsCategoryBanner.CREATOR.createFromParcel(parcel)
            }
            var child: MutableList<GoodCategoryClassify>? = null
            if (parcel.readInt() != 0) {
                // The size comes right after the flag. For example, two children are stored as 1,
                // 2, then two child records.
                val childSize = parcel.readInt()
                child = ArrayList(childSize)
                for (i in 0 until childSize) {
                    child.add(GoodCategoryClassify.CREATOR.createFromParcel(parcel))
                }
            }
            var searchCategoryId: Int? = null
            if (parcel.readInt() != 0) {
                searchCategoryId = parcel.readInt()
            }
            var searchTagId: Int? = null
            if (parcel.readInt() != 0) {
                searchTagId = parcel.readInt()
            }
            return GoodsClassify(
                categoryId, pid, name, icon, moduleId, image
                , goodsCategoryBanner, child, searchCategoryId, searchTagId
            )
        }

        override fun newArray(size: Int): Array<GoodsClassify?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the index of the first child whose id equals searchCategoryId, or -1 if child or
     * searchCategoryId is null or nothing matches. For example, child ids [5, 8, 9] and
     * searchCategoryId 8 give 1.
     */
    fun searchCategoryPosition(): Int {
        if (child != null) {
            child?.withIndex()?.forEach {
                val next = it.value
                val goodCategoryClassify = next.id

                if (searchCategoryId != null && searchCategoryId == goodCategoryClassify) {
                    return it.index
                }
            }
        }
        return -1
    }

    /**
     * Prefers the selected searchCategoryId and falls back to categoryId. Returns null only when
     * both are null.
     */
    fun queryCategoryId(): Int? {
        val id = searchCategoryId ?: categoryId
        return id ?: null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in Creator.createFromParcel, or every later
     * field is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (categoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(categoryId!!)
        }
        out.writeString(pid)
        out.writeString(name)
        out.writeString(icon)
        out.writeInt(moduleId)
        out.writeString(image)
        if (goodsCategoryBanner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The banner's fields go into the same parcel right after the flag, and
            // GoodsCategoryBanner.CREATOR reads them back.
            goodsCategoryBanner?.writeToParcel(out, flags)
        }
        if (child == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(child!!.size)
            for (value in child!!) {
                value.writeToParcel(out, flags)
            }
        }
        if (searchCategoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(searchCategoryId!!)
        }
        if (searchTagId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(searchTagId!!)
        }
    }
}
