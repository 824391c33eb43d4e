/*
 * Carries an encrypted config payload with its IV, an unencrypted string, and optional goods
 * detail and order info, and writes them to a Parcel in that order. Each nullable object is
 * preceded by an int flag, 0 for null and 1 for present. createFromParcel reads that flag before
 * deciding whether to parse the object.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class AppConfigEntity(
    /** 加密向量 */
    var iv:String = "",
    /** 加密数据 */
    var encryptedData:String = "",
    ///////////////////以下是未加密数据//////////////////////
    var noAesData:String = "",
    ///商品详情
    var goodsDetail:GoodsDetail?= null,
    ///订单信息
    var orderInfo:OrderInfo?=null
): AbsJsonParcelable() {
    /**
     * Naming the companion CREATOR makes the companion itself the Parcelable.Creator for this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<AppConfigEntity> {
        override fun createFromParcel(parcel: Parcel) =
            AppConfigEntity().apply {
                iv = parcel.readString()!!
                encryptedData = parcel.readString()!!
                noAesData = parcel.readString()!!
                goodsDetail = if (parcel.readInt() == 0)null else GoodsDetail.CREATOR.createFromParcel(parcel)
                orderInfo = if (parcel.readInt()==0) null else kotlinx.parcelize.parcelableCreator<OrderInfo>().createFromParcel(parcel)
        }
        override fun newArray(size: Int): Array<AppConfigEntity?> = arrayOfNulls(size)
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iv)
        dest.writeString(encryptedData)
        dest.writeString(noAesData)
        goodsDetail.run {
            if(this ==null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                // Inside run, this is the smart-cast GoodsDetail, so the call writes the nested
                // object and not this entity.
                writeToParcel(dest,flags)
            }
        }

        orderInfo.run{
            if (this == null)
                dest.writeInt(0)
            else{
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
