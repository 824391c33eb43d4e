/*
 * Holds one goods line of an order, filled from JSON through Gson field names and passed between
 * Android components as a Parcelable. The private Parcel constructor and writeToParcel must handle
 * the same eighteen fields in the same order, because a Parcel carries no field names. The helper
 * methods derive display values: a discount from money and cost, a price label from specsPrice,
 * and a status label from status.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.extention.toPriceString
import java.math.BigDecimal

/**
 * Every field has a zero or empty-string default, so any of them can be left unset.
 */
data class OrderGoodsInfo(var tmmgId: Long = 0,
                          var name: String = "",
                          var image: String = "",
                          var count: Int = 0,
                          var cost: Double = 0.toDouble(),
                          var money: Double = 0.toDouble(),
                          var moduleId: Int = 0,
                          var orderNo: String = "",
                          var relationNo: String = "",
                          var specsImage: String = "",
                          var specsName: String = "",
                          var specsPrice: Double = 0.toDouble(),
                          var status: Int = 0,
                          @SerializedName("type")
                          var activityType: Int = 0,
                          var skuId: Long = 0,
                          var scene: Int = 0,
                          var categoryId:Int =0,
                          var shopCartId:Long=0) : AbsJsonParcelable() {
    /**
     * Subtracts cost from money using BigDecimal.valueOf, which takes each Double's shortest
     * decimal form. For example, money 10.3 and cost 10.1 give 0.2 rather than the
     * 0.20000000000000107 of plain Double subtraction.
     */
    fun discounts(): Double {
        return BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(cost)).toDouble()
    }

    /**
     * Android rebuilds parceled objects through a static field named CREATOR, which naming the
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<OrderGoodsInfo> {
        override fun createFromParcel(parcel: Parcel): OrderGoodsInfo {
            return OrderGoodsInfo(parcel)
        }

        override fun newArray(size: Int): Array<OrderGoodsInfo?> {
            return arrayOfNulls(size)
        }
    }

    fun priceDes() = "￥" + specsPrice.toPriceString()

    /**
     * Reads values in exactly the order writeToParcel writes them. Each readString is asserted
     * non-null, which holds because every string field is declared non-null when written.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tmmgId)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeInt(count)
        parcel.writeDouble(cost)
        parcel.writeDouble(money)
        parcel.writeInt(moduleId)
        parcel.writeString(orderNo)
        parcel.writeString(relationNo)
        parcel.writeString(specsImage)
        parcel.writeString(specsName)
        parcel.writeDouble(specsPrice)
        parcel.writeInt(status)
        parcel.writeInt(activityType)
        parcel.writeLong(skuId)
        parcel.writeInt(scene)
        parcel.writeInt(categoryId)
        parcel.writeLong(shopCartId)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values 6 and 7 share one label. Any status outside 1 to 7, including the default 0, falls
     * back to the last label.
     */
    fun statusName(): String {
        return when (status) {
            1 -> "待付款"
            2 -> "待发货"
            3 -> "待收货"
            4 -> "待评价"
            5 -> "已完成"
            6, 7 -> "已取消"
            else -> "全部"
        }
    }
}
