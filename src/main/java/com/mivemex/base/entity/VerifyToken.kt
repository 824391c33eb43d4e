/*
 * Pairs a business id with a verification token and carries both through a Parcel as two strings,
 * written and read in the same order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

class VerifyToken(
    var bizId: String = "",
    var verifyToken: String = ""
) : AbsJsonParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bizId)
        dest.writeString(verifyToken)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VerifyToken> {
        override fun createFromParcel(parcel: Parcel): VerifyToken {
            // A null string read from the parcel falls back to "", so both fields stay non-null.
            return VerifyToken(parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<VerifyToken?> {
            return arrayOfNulls(size)
        }
    }
}
