/*
 * Holds payment-order response fields. The @SerializedName annotations let Gson map snake_case
 * JSON keys such as mch_id onto camelCase properties such as mchId. The same twelve strings move
 * between Android components through writeToParcel and CREATOR in one fixed order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

data class PayOrderResultInfo(
    @SerializedName("appid")
    var appId: String = "",
    @SerializedName("mch_id")
    var mchId: String = "",
    @SerializedName("nonce_str")
    var nonceStr: String = "",
    @SerializedName("payOrderNo")
    var payOrderNo: String = "",
    @SerializedName("prepay_id")
    var prepayId: String = "",
    @SerializedName("result_code")
    var resultCode: String = "",
    @SerializedName("return_code")
    var returnCode: String = "",
    @SerializedName("return_msg")
    var returnMsg: String = "",
    @SerializedName("sign")
    var sign: String = "",
    @SerializedName("timestamp")
    var timestamp: String = "",
    @SerializedName("trade_type")
    var tradeType: String = "",
    var payData: String = ""
) : AbsJsonParcelable() {
    companion object {
        /**
         * Pay-type codes kept as compile-time Int constants with the values 0, 1 and 2.
         */
        const val PayType_Wechat = 0
        const val PayType_Alipay = 1
        const val PayType_Wallet = 2
        @JvmField
        val CREATOR: Parcelable.Creator<PayOrderResultInfo> = object : Parcelable.Creator<PayOrderResultInfo> {
            // Constructor arguments are positional, so the twelve reads fill appId through payData
            // in the order writeToParcel wrote them. payData has no SerializedName, so its JSON
            // key is the property name itself.
            override fun createFromParcel(parcel: Parcel): PayOrderResultInfo =
                PayOrderResultInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<PayOrderResultInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This write order is the parcel layout. A new field needs a write here and a matching read at
     * the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(mchId)
        parcel.writeString(nonceStr)
        parcel.writeString(payOrderNo)
        parcel.writeString(prepayId)
        parcel.writeString(resultCode)
        parcel.writeString(returnCode)
        parcel.writeString(returnMsg)
        parcel.writeString(sign)
        parcel.writeString(timestamp)
        parcel.writeString(tradeType)
        parcel.writeString(payData)
    }
}
