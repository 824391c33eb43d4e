/*
 * Carries query parameters (optional ids, a keyword and a type string) across Android parcels. The
 * companion holds three int constants next to the Parcelable creator. writeToParcel and
 * createFromParcel must keep the same field order, because the parcel stores no field names.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable

data class QuerySecretData(
    var id: Long?,
    var labelId: Int?,
    var userId: Long?,
    var topicId: Long?,
    var keyword: String?,
    var type: String
) : AbsJsonParcelable() {


    /**
     * Each nullable number is written as a presence int (0 absent, 1 present), followed by the
     * value only when it is present. For example, id null and labelId 5 give 0, 1, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (id == null) 0 else 1)
        if (id != null) parcel.writeLong(id!!)

        parcel.writeInt(if (labelId == null) 0 else 1)
        if (labelId != null) parcel.writeInt(labelId!!)

        parcel.writeInt(if (userId == null) 0 else 1)
        if (userId != null) parcel.writeLong(userId!!)

        parcel.writeInt(if (topicId == null) 0 else 1)
        if (topicId != null) parcel.writeLong(topicId!!)

        parcel.writeString(keyword)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Type {
        const val FastView = 0
        const val All = 1
        const val Focus = 2

        @JvmField
        val CREATOR: Parcelable.Creator<QuerySecretData> = object : Parcelable.Creator<QuerySecretData> {
            override fun createFromParcel(parcel: Parcel): QuerySecretData {
                val id = if (parcel.readInt() == 0) null else parcel.readLong()
                val labelId = if (parcel.readInt() == 0) null else parcel.readInt()
                val userId = if (parcel.readInt() == 0) null else parcel.readLong()
                val topicId = if (parcel.readInt() == 0) null else parcel.readLong()
                // keyword stays nullable, while type is forced non-null, which matches its
                // non-null declaration on the writing side.
                return QuerySecretData(id, labelId, userId, topicId, parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<QuerySecretData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
