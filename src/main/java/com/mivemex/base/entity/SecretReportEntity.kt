/*
 * Holds one report reason with an id, its text and a deletion flag. It passes through an Android
 * Parcel as a long, a string and an int, and writeToParcel and CREATOR must use that same order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

data class SecretReportEntity(
        /**id*/
        var id: Long = 0,
        /**举报内容*/
        var reportName: String = "",
        var delFlag: Int = 0
) : AbsJsonParcelable() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(reportName)
        out.writeInt(delFlag)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretReportEntity> = object : Parcelable.Creator<SecretReportEntity> {
            // A null string read from the parcel becomes an empty name, so reportName never ends
            // up null after a round trip.
            override fun createFromParcel(pa: Parcel): SecretReportEntity = SecretReportEntity(
                    pa.readLong(),
                    pa.readString() ?: "",
                    pa.readInt()
            )

            override fun newArray(size: Int): Array<SecretReportEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
