/*
 * Holds one wallet history entry (type, creation time, amount text and optional title) and moves
 * it across Android Parcel boundaries. It also renders the creation time through DateUtil's
 * yyyyMMddHHmm pattern.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.base.util.DateUtil

/**
 * @description 钱包明细
 */
class WalletDetail(
        var type: Int = 0,          //类型
        var createTime: Long = 0,  //时间
        var number: String = "",      // 金额
        var title: String? = ""        // 标题
) : AbsJsonParcelable() {
    fun getCreateTimeFormat(): String {
        return DateUtil.formatDate(createTime, DateUtil.FormatType.yyyyMMddHHmm)
    }

    object ViewType {
        const val Balance = 0     //余额明细
        const val KeDou = 1       //可豆明细
    }

    companion object CREATOR : Parcelable.Creator<WalletDetail> {
        /**
         * Reads back int, long, string, string in exactly the order writeToParcel writes them, so
         * adding or reordering a field means changing both methods together. The !! on number
         * throws if that slot holds null; title stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): WalletDetail =
            WalletDetail(parcel.readInt(), parcel.readLong(), parcel.readString()!!, parcel.readString())
        /**
         * Slots start as null and are filled by the Parcel machinery.
         */
        override fun newArray(size: Int): Array<WalletDetail?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Any change here must be mirrored in createFromParcel, because the reader relies on this
     * field order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeLong(createTime)
        parcel.writeString(number)
        parcel.writeString(title)
    }
}
