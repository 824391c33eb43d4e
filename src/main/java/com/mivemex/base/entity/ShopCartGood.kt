/*
 * Describes one cart line item: identifiers, names, cover and spec text, prices, category totals,
 * quantity and a local selection flag. writeToParcel emits every constructor field in declaration
 * order, and CREATOR.createFromParcel reads them back by position into the constructor, so the two
 * lists must stay aligned. isCheck is the flag that ShopCartClassify's selection methods read. It
 * is marked @Transient, which makes its backing field transient for serialization that honors that
 * modifier, but it still travels in the Parcel as an int.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class ShopCartGood(
    var scId: Long = 0L,
    var scene: Int = 0,
    var goodsName: String = "",
    var goodsCover: String = "",
    var specsName: String = "",
    var invalid: Int = 0,
    var tmmgId: Long = 0L,
    var skuId: Long = 0L,
    var goodsId: Long = 0L,
    var couponFlag: Int = 0,
    var currency: Double = 0.0,
    var status: Int = 0,
    var specsId: Int = 0,
    var price: Double = 0.0,
    var showPrice: Double = 0.0,
    var type: Int = 0,
    var moduleId: Int = 0,
    var categoryId: Int = 0,
    var categoryCount: Int = 0,
    var categoryMoney: Double = 0.0,
    var categoryName: String = "",
    var count: Int = 0,
    @Transient var isCheck: Boolean = false
) : AbsJsonParcelable() {

    override fun describeContents() = 0

    /**
     * Each write type must match its read in createFromParcel (Long, Int, String, Double); a
     * single mismatch or reordering shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(scId)
        dest.writeInt(scene)
        dest.writeString(goodsName)
        dest.writeString(goodsCover)
        dest.writeString(specsName)
        dest.writeInt(invalid)
        dest.writeLong(tmmgId)
        dest.writeLong(skuId)
        dest.writeLong(goodsId)
        dest.writeInt(couponFlag)
        dest.writeDouble(currency)
        dest.writeInt(status)
        dest.writeInt(specsId)
        dest.writeDouble(price)
        dest.writeDouble(showPrice)
        dest.writeInt(type)
        dest.writeInt(moduleId)
        dest.writeInt(categoryId)
        dest.writeInt(categoryCount)
        dest.writeDouble(categoryMoney)
        dest.writeString(categoryName)
        dest.writeInt(count)
        // Written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (isCheck) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ShopCartGood> {
        override fun createFromParcel(parcel: Parcel): ShopCartGood {
            // Arguments are positional, so each read fills the constructor parameter in the same
            // slot; the four strings are asserted non-null.
            return ShopCartGood(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShopCartGood?> {
            return arrayOfNulls(size)
        }
    }
}
