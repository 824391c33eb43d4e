/*
 * Holds a shopping cart split into groups of valid goods and a flat list of invalid goods, and can
 * merge them into one list of groups for display. The invalid goods are wrapped on demand in a
 * generated group whose label and title come from app string resources through Utils.getApp().
 * Parceling writes each list as a count followed by its items, delegating each item to
 * ShopCartClassify or ShopCartGood, and reading follows the same order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.Utils
import com.mivemex.base.R
import com.mivemex.base.api.entity.AbsJsonParcelable

class ShopCartAllInfo(
    var effective: List<ShopCartClassify> = ArrayList(),
    var ineffective: List<ShopCartGood> = ArrayList()
) : AbsJsonParcelable() {

    /**
     * Builds a new list with every effective group in order, then at most one extra invalid group
     * at the end. For example, 2 effective groups plus 3 invalid goods yield 3 groups.
     */
    fun allClassifyGoods(): List<ShopCartClassify> {
        val goods: MutableList<ShopCartClassify> = mutableListOf()
        goods.addAll(effective)
        inEffectiveClassifyGoods()?.let {
            goods.add(it)
        }
        return goods
    }

    /**
     * Returns null when there are no invalid goods, so callers add nothing. Otherwise each call
     * builds a fresh group marked isInvalid whose goods field refers to the same ineffective list.
     */
    fun inEffectiveClassifyGoods(): ShopCartClassify? {
        if (ineffective.isNullOrEmpty()) {
            return null
        }
        val classify = ShopCartClassify()
        classify.label = Utils.getApp().getString(R.string.res_invaild_goods)
        classify.title = Utils.getApp().getString(R.string.res_clear_invaild_goods)
        classify.goods = ineffective
        classify.isInvalid = true
        return classify
    }

    override fun describeContents() = 0

    /**
     * Only the two source lists are written; the generated invalid group is not stored and is
     * rebuilt whenever it is requested.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(effective.size)
        for (item in effective) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(ineffective.size)
        for (item in ineffective) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopCartAllInfo> {
        override fun createFromParcel(parcel: Parcel): ShopCartAllInfo {
            val effectiveSize = parcel.readInt()
            val effectiveData: MutableList<ShopCartClassify> = mutableListOf()
            // A count of zero or below leaves the list empty and reads no items from the parcel.
            if (effectiveSize > 0) {
                for (i in 0 until effectiveSize) {
                    effectiveData.add(ShopCartClassify.CREATOR.createFromParcel(parcel))
                }
            }
            val ineffectiveSize = parcel.readInt()
            val ineffectiveData: MutableList<ShopCartGood> = mutableListOf()
            if (ineffectiveSize > 0) {
                for (i in 0 until ineffectiveSize) {
                    ineffectiveData.add(ShopCartGood.CREATOR.createFromParcel(parcel))
                }
            }
            return ShopCartAllInfo(effectiveData, ineffectiveData)
        }

        override fun newArray(size: Int): Array<ShopCartAllInfo?> {
            return arrayOfNulls(size)
        }
    }
}
