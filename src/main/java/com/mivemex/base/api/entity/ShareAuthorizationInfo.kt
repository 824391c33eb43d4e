/*
 * Holds a third-party sign-in result and moves it through Android parcels. The constructor fields
 * are written and read back in one fixed order. authCode is not part of that order, so it comes
 * back as its default. sex is recomputed from gender on the rebuilt object.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable

class ShareAuthorizationInfo(
    var uid: String = "",
    var openid: String = "",
    var unionid: String? = null,
    var expires_in: String = "",
    var name: String = "",
    var gender: String = "",
    var iconurl: String = "",
    var success: Boolean? = null,
    /** Alipay sign-in: the auth_code of the result (not parcelled) */
    var authCode: String = ""
) : AbsJsonParcelable() {

    /**
     * Computed once at construction: the first literal gives 1, the second gives 2, and any other
     * gender gives 0. Assigning gender later does not update sex.
     */
    var sex = when (gender) {
        "男" -> 1
        "女" -> 2
        else -> 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(openid)
        parcel.writeString(unionid)
        parcel.writeString(expires_in)
        parcel.writeString(name)
        parcel.writeString(gender)
        parcel.writeString(iconurl)
        // The nullable Boolean takes one or two ints: 0 for null, or 1 followed by 1 for true and
        // 0 for false.
        if (success == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (success!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareAuthorizationInfo> =
            object : Parcelable.Creator<ShareAuthorizationInfo> {
                override fun createFromParcel(parcel: Parcel): ShareAuthorizationInfo {
                    // The non-null fields use !!, which holds because the writer only has non-null
                    // values for them; unionid is the one nullable string.
                    val uid = parcel.readString()!!
                    val openid = parcel.readString()!!
                    val unionid = parcel.readString()
                    val expires_in = parcel.readString()!!
                    val name = parcel.readString()!!
                    val gender = parcel.readString()!!
                    val iconurl = parcel.readString()!!
                    val success =
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        }
                    return ShareAuthorizationInfo(
                        uid,
                        openid,
                        unionid,
                        expires_in,
                        name,
                        gender,
                        iconurl,
                        success
                    )
                }

                override fun newArray(size: Int): Array<ShareAuthorizationInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
