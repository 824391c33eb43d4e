/*
 * Holds one provided service's fields and flattens them to an Android Parcel and back.
 * writeToParcel and CREATOR.createFromParcel must handle the same five values in the same order:
 * long, string, string, int, long.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsProvideService(
    var id: Long = 0,//服务id
    var name: String = "",//服务名称
    var introduction: String = "",//服务简介
    var status: Int = 0,//服务状态
    var createTime: Long = 0,//创建时间
) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. Reordering these writes without changing
     * createFromParcel shifts every later read onto the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(introduction)
        dest.writeInt(status)
        dest.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<GoodsProvideService> {
        override fun createFromParcel(source: Parcel) =
            GoodsProvideService(
                source.readLong(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt(),
                source.readLong(),
            )


        override fun newArray(size: Int): Array<GoodsProvideService?> = arrayOfNulls(size)
    }
}
