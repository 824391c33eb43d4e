/*
 * Holds one shop product's listing data, lets it be passed between Android components as a Parcel,
 * and lets it serve as an item in a multi-type list. writeToParcel writes every field in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order into the
 * constructor, so the two must change together. The optional label list is written after a 0/1
 * presence marker and, when present, its size, with each label handled by SpecialActTitle's own
 * parcel methods.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mivemex.base.api.entity.AbsJsonParcelable

class ShopItemGoods(
    var categoryId: Int = 0,
    var cover: String? = null,
    /**
     * 是否会员券商品,
     * 1为是，非1为否
     */
    var couponFlag: Int = 0,
    var currency: Double = 0.0, //脉币数量
    var price: Double = 0.0, //价格，脉币金额
    var originalPrice: Double = 0.0,
    var sales: Int = 0,
    var status: Int = 0,
    var name: String? = null,
    var introduction: String? = null,
    var brand: String? = null, //品牌名
    var factory: String? = null, //厂家名
    var image: String? = null, // 商品主图
    var tmmgId: Long = 0L,
    var type: Int = 0,
    var scene: Int = 0,
    var goodsLabels: List<SpecialActTitle>? = null
) : AbsJsonParcelable(), MultiItemEntity {

    /**
     * 是否是会员专享券
     */
    val isUserCoupon: Boolean get() = couponFlag == 1

    /**
     * This write order is the parcel format: adding or moving a field here without the same change
     * in createFromParcel shifts every later read and produces wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(cover)
        dest.writeInt(couponFlag)
        dest.writeDouble(currency)
        dest.writeDouble(price)
        dest.writeDouble(originalPrice)
        dest.writeInt(sales)
        dest.writeInt(status)
        dest.writeString(name)
        dest.writeString(introduction)
        dest.writeString(brand)
        dest.writeString(factory)
        dest.writeString(image)
        dest.writeLong(tmmgId)
        dest.writeInt(type)
        dest.writeInt(scene)
        // A null list writes only 0, while an empty list writes 1 then 0, so null and empty come
        // back distinct; two labels write 1, 2, then two label records.
        if (goodsLabels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(goodsLabels!!.size)
            goodsLabels!!.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopItemGoods> {
        /**
         * The last argument reads the marker first; on 1 it reads the size and builds that many
         * labels with SpecialActTitle.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): ShopItemGoods = ShopItemGoods(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<SpecialActTitle>(size).also { list -> for (index in 0 until size) list.add(SpecialActTitle.CREATOR.createFromParcel(parcel)) } }
        )

        override fun newArray(size: Int): Array<ShopItemGoods?> = arrayOfNulls(size)
    }

    /**
     * Every instance reports type 0, so a multi-type adapter gives all goods the same layout.
     */
    override val itemType: Int get() = 0
}
