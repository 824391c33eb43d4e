/*
 * Carries a user report (the reported user's id, a description, picture strings and a type) and
 * moves it through Android Parcels, writing and reading the four fields in the same order. The
 * companion holds the Parcel creator and the five report type strings.
 */
package com.mivemex.base.api.dto

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class ReportEntity(var beReportUserId: String?, var description: String?
                        , var pictureList: List<String?>?, var type: String?) : AbsJsonParcelable() {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beReportUserId)
        parcel.writeString(description)
        parcel.writeStringList(pictureList)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Type {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportEntity> = object : Parcelable.Creator<ReportEntity> {
            override fun createFromParcel(parcel: Parcel): ReportEntity {
                return ReportEntity(parcel)
            }

            override fun newArray(size: Int): Array<ReportEntity?> {
                return arrayOfNulls(size)
            }
        }

        val STOLEN_PHOTO = "STOLEN_PHOTO"
        val INAPPROPRIATE_CONTENT = "INAPPROPRIATE_CONTENT"
        val RUDE_OR_ABUSIVE = "RUDE_OR_ABUSIVE"
        val SENDING_SPAM = "SENDING_SPAM"
        val SCAMMER = "SCAMMER"

        /**
         * Lists the five type constants in a fixed order.
         */
        val types = listOf(STOLEN_PHOTO, INAPPROPRIATE_CONTENT, RUDE_OR_ABUSIVE, SENDING_SPAM, SCAMMER)
    }

}
