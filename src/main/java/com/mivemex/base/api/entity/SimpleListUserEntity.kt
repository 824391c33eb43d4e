/*
 * Holds a record id, a user id, several related-user id strings, an avatar and a nickname. It
 * passes them through Android parcels as one long followed by seven strings.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable

data class SimpleListUserEntity(
    var id: Long,
    var userId: String,
    var beMatchedUserId: String = "",
    var beBlockUserId: String = "",
    var beLikedUserId: String = "",  //被喜欢用户ID
    var beVisitorId: String = "",
    var avatar: String = "",
    var nickName: String = ""
) : AbsJsonParcelable() {

    /**
     * The optional ids default to empty strings rather than null, so every field is non-null when
     * written and the reader's !! calls hold.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(userId)
        parcel.writeString(beMatchedUserId)
        parcel.writeString(beBlockUserId)
        parcel.writeString(beLikedUserId)
        parcel.writeString(beVisitorId)
        parcel.writeString(avatar)
        parcel.writeString(nickName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleListUserEntity> {
        /**
         * Reads in the same order as writeToParcel. Reordering on only one side would shift values
         * into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): SimpleListUserEntity {
            return SimpleListUserEntity(
                id = parcel.readLong(),
                userId = parcel.readString()!!,
                beMatchedUserId = parcel.readString()!!,
                beBlockUserId = parcel.readString()!!,
                beLikedUserId = parcel.readString()!!,
                beVisitorId = parcel.readString()!!,
                avatar = parcel.readString()!!,
                nickName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SimpleListUserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
