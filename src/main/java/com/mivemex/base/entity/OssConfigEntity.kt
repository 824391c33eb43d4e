/*
 * Holds a set of access credentials with an expiration and a status code, and passes them across
 * Android Parcels. writeToParcel writes the five string fields in declaration order, and CREATOR
 * reads them back in that same order to rebuild the object.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class OssConfigEntity(
    var AccessKeyId: String = "",
    var AccessKeySecret: String = "",
    var Expiration: String = "",
    var SecurityToken: String = "",
    var StatusCode: String = ""
) : AbsJsonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OssConfigEntity> = object : Parcelable.Creator<OssConfigEntity> {
            // Reads must follow the write order in writeToParcel. All five fields are strings, so
            // swapping two calls would swap values silently rather than fail.
            override fun createFromParcel(parcel: Parcel): OssConfigEntity =
                OssConfigEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<OssConfigEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AccessKeyId)
        parcel.writeString(AccessKeySecret)
        parcel.writeString(Expiration)
        parcel.writeString(SecurityToken)
        parcel.writeString(StatusCode)
    }
}
