/*
 * Holds one goods item (id, image, name, price, tmmgId) as a Parcelable data object, built either
 * from a GoodsDetail or from a Parcel. The image string is read as a JSON array of strings and
 * turned into imageList the first time that list is read. writeToParcel and the private Parcel
 * constructor must keep the same field order and types, or values land in the wrong fields.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils

/**
 * 发送闲好物的消息
 */
data class CustomImGoodsMsg(
        var id: Long = 0,//商品id
        var image: String = "",
        var name: String = "",
        var price: Double = 0.0,
        var tmmgId: Long = 0,
) : AbsJsonParcelable() {
    // Lazily parsed from the JSON array stored in image
    var imageList: MutableList<String>? = null
        get() {
            // Parsing runs only while the cached list is null, so later changes to image are not
            // seen unless imageList is first set back to null.
            if (field == null) {
                field = mutableListOf()
                // An empty image gives an empty list, not null.
                if (!image.isNullOrEmpty()) {
                    try {
                        val images = JsonUtils.parseJson(image, object : TypeToken<List<String>>() {})
                        if (images != null) {
                            for (s in images) {
                                field!!.add(s)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.d("===============image==${image}")
                    }

                }
            }
            return field
        }

    /**
     * imageList is not written, so on the receiving side it is rebuilt from image when first read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeLong(tmmgId)
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomImGoodsMsg> = object : Parcelable.Creator<CustomImGoodsMsg> {
            override fun createFromParcel(parcel: Parcel) = CustomImGoodsMsg(parcel)
            override fun newArray(size: Int): Array<CustomImGoodsMsg?> = arrayOfNulls(size)
        }

        fun fromGoods(goodsDetail: GoodsDetail) = CustomImGoodsMsg(
                id = goodsDetail.goodsId,
                image = goodsDetail.image,
                name = goodsDetail.name,
                price = goodsDetail.price,
                tmmgId = goodsDetail.tmmgId,
        )
    }

    /**
     * image and name are non-null in this class, so writeToParcel never writes null for them and
     * the !! reads match.
     */
    private constructor(parcel: Parcel) : this(
            id = parcel.readLong(),
            image = parcel.readString()!!,
            name = parcel.readString()!!,
            price = parcel.readDouble(),
            tmmgId = parcel.readLong(),
    )


}
