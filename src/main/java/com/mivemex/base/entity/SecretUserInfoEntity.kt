/*
 * Holds a user profile and offers display helpers for it. The sex icon and label come from
 * UserInfo. Constellation, address and signature each fall back to a string resource loaded
 * through Utils.getApp() when the value is null. focusStatus maps the isFocus integer to a
 * boolean. The profile travels through a Parcel as thirteen values whose order must match between
 * writeToParcel and CREATOR. Several JSON names differ from the property names, such as age for
 * birthday and fans for fansCount.
 */
package com.mivemex.base.entity

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.Utils
import com.google.gson.annotations.SerializedName
import com.mivemex.base.R
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 用户信息
 */
class SecretUserInfoEntity(
        var userId: Long = 0,
        var userName: String = "",
        var sex: Int = 0,
        var head: String = "",
        var address: String? = "",
        @SerializedName("age") var birthday: String = "",
        var constellation: String? = "",
        @SerializedName("individualitySignature") var signature: String? = "",
        @SerializedName("fans") var fansCount: Int = 0,
        @SerializedName("focus") var focusCount: Int = 0,
        var isFocus: Int = 0,
        var praise: Int = 0,
        /**环信*/
        var hxusername: String = ""

) : AbsJsonParcelable() {

    /**性别图标*/
    fun sexDrawable(): Drawable = UserInfo.sexDrawable(sex)

    /**性别*/
    fun sexString(): String = UserInfo.sexString(sex)

    /**星座*/
    fun constellationFix(): String = constellation ?: Utils.getApp().getString(R.string.res_constellation)

    /**地址*/
    fun addressFix(): String = address ?: Utils.getApp().getString(R.string.res_none_setting)

    /**签名*/
    fun signatureFix(): String = signature ?: Utils.getApp().getString(R.string.res_none_setting)

    /**关注状态*/
    var focusStatus: Boolean = false
        get() = isFocus == 1
        set(value) {
            // The getter reads only isFocus, so setting focusStatus = true stores 1 and setting it
            // to false stores 0.
            field = value
            isFocus = if (value) 1 else 0
        }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretUserInfoEntity> = object : Parcelable.Creator<SecretUserInfoEntity> {
            // Non-null String properties get an empty string when the parcel holds null. address,
            // constellation and signature keep null, so constellationFix, addressFix and
            // signatureFix can show their fallback text; an empty string does not trigger that
            // fallback.
            override fun createFromParcel(pa: Parcel): SecretUserInfoEntity = SecretUserInfoEntity(
                    pa.readLong(),
                    pa.readString() ?: "",
                    pa.readInt(),
                    pa.readString() ?: "",
                    pa.readString(),
                    pa.readString() ?: "",
                    pa.readString(),
                    pa.readString(),
                    pa.readInt(),
                    pa.readInt(),
                    pa.readInt(),
                    pa.readInt(),
                    pa.readString() ?: ""
            )

            override fun newArray(size: Int): Array<SecretUserInfoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The write order is a long, a string, an int, then five strings, four ints and a final
     * string, matching the reads above. A new field must be added at the same position on both
     * sides. focusStatus is not written, because it is rebuilt from isFocus.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(userName)
        out.writeInt(sex)
        out.writeString(head)
        out.writeString(address)
        out.writeString(birthday)
        out.writeString(constellation)
        out.writeString(signature)
        out.writeInt(fansCount)
        out.writeInt(focusCount)
        out.writeInt(isFocus)
        out.writeInt(praise)
        out.writeString(hxusername)
    }
    override fun describeContents(): Int = 0

}
