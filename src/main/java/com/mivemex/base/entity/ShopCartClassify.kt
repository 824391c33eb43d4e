/*
 * Models one group of cart goods with a label, a title and an invalid flag, and answers selection
 * questions over its goods. Selection state lives in each ShopCartGood's isCheck, so these methods
 * build fresh lists or totals on every call and cache nothing. Parceling writes label, title, a
 * goods count, each good, then the flag as an int, and createFromParcel reads them back in that
 * order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class ShopCartClassify(
    var label: String = "",
    var title: String = "",
    var goods: List<ShopCartGood> = ArrayList(),
    var isInvalid: Boolean = false
) : AbsJsonParcelable() {

    /**
     * Collects the scId of every good as a string in list order, whether or not the good is
     * selected.
     */
    fun getGoodIds(): MutableList<String> {
        val ids: MutableList<String> = mutableListOf()
        goods.forEach {
            ids.add(it.scId.toString())
        }
        return ids
    }

    /**
     * Works like getGoodIds but keeps only goods with isCheck set; an empty group or a group with
     * nothing selected gives an empty list.
     */
    fun getSelectGoodsIds(): MutableList<String> {
        val ids: MutableList<String> = mutableListOf()
        goods.forEach {
            if (it.isCheck) {
                ids.add(it.scId.toString())
            }
        }
        return ids
    }

    /**
     * Returns the selected goods themselves rather than copies, so changes made through the result
     * affect this group's goods.
     */
    fun getSelectGoods(): MutableList<ShopCartGood> {
        val goods: MutableList<ShopCartGood> = mutableListOf()
        this.goods.forEach {
            if (it.isCheck) {
                goods.add(it)
            }
        }
        return goods
    }

    /**
     * Sums the count of each selected good instead of counting entries. For example, two checked
     * goods with counts 2 and 3 give 5.
     */
    fun getSelectGoodsCount(): Int {
        var count = 0
        goods.forEach {
            if (it.isCheck) {
                count += it.count
            }
        }
        return count
    }

    /**
     * Returns false at the first unchecked good; an empty group returns true.
     */
    fun checkSelectAll(): Boolean {
        goods.forEach {
            if (!it.isCheck) {
                return false
            }
        }
        return true
    }

    fun goodsEmpty(): Boolean {
        return goods.isNullOrEmpty()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(title)
        dest.writeInt(goods.size)
        for (item in goods) {
            item.writeToParcel(dest, flags)
        }
        // The Boolean is stored as 1 or 0, and createFromParcel reads any nonzero value back as
        // true.
        dest.writeInt(if (isInvalid) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShopCartClassify> {
        override fun createFromParcel(parcel: Parcel): ShopCartClassify {
            val label = parcel.readString()
            val title = parcel.readString()
            val size = parcel.readInt()
            val data: MutableList<ShopCartGood> = mutableListOf()
            // A size of zero or below reads no goods and leaves the list empty.
            if (size > 0) {
                for (i in 0 until size) {
                    data.add(ShopCartGood.CREATOR.createFromParcel(parcel))
                }
            }
            val isInvalid = parcel.readInt()
            return ShopCartClassify(
                label!!,
                title!!,
                data,
                isInvalid != 0
            )
        }

        override fun newArray(size: Int): Array<ShopCartClassify?> {
            return arrayOfNulls(size)
        }
    }
}
