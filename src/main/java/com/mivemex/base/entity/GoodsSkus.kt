/*
 * Carries one SKU's id, shop-goods id, spec id, spec name and image, three prices, stock and
 * creation time, and round-trips them through a Parcel. writeToParcel emits ten values, which
 * createFromParcel reads back purely by position. GoodsSpecInfo also writes and reads these
 * instances inline within its own parcel, so this layout is shared with it.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsSkus(
    var id: Long = 0,//主键ID
    var tmmgId: Long = 0,//店铺商品的id
    var specsId: Long = 0,//规格id
    var specsName: String = "",//sku规格名称
    var specsImage: String = "",//sku规格图片
    var price: Double = 0.0,//规格价格
    var originalPrice: Double = 0.0,//原价
    var priceVip: Double = 0.0,//会员价
    var stock: Int = 0,//规格库存
    var createTime: Long = 0,//创建时间
) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(tmmgId)
        dest.writeLong(specsId)
        dest.writeString(specsName)
        dest.writeString(specsImage)
        // The three prices are written as doubles and come back bit-for-bit, with no decimal
        // rounding applied on either side.
        dest.writeDouble(price)
        dest.writeDouble(originalPrice)
        dest.writeDouble(priceVip)
        dest.writeInt(stock)
        dest.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<GoodsSkus> {
        override fun createFromParcel(source: Parcel) =
            GoodsSkus(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readInt(),
                source.readLong()
            )

        override fun newArray(size: Int): Array<GoodsSkus?> = arrayOfNulls(size)
    }
}
