/*
 * Holds one chat-list entry (conversation id, both user ids, the other user's name and avatar,
 * last message, time and unread count) as a Parcelable data object. writeToParcel and the private
 * Parcel constructor must keep the same field order and types.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 发送聊天列表的消息
 */
data class CustomImListMsg(
        var id: String = "",
        var userId: Long = 0,
        var acceptUserId: Long = 0,
        var acceptUserName: String? = "",
        var acceptUserHead: String? = "",
        var lastMessage: String? = "",
        var lastTime: Long = 0,
        var num: Int = 0,//未读消息数
) : AbsJsonParcelable() {
    /**
     * The three nullable strings may be written as null, and the constructor reads them back as
     * nullable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(userId)
        parcel.writeLong(acceptUserId)
        parcel.writeString(acceptUserName)
        parcel.writeString(acceptUserHead)
        parcel.writeString(lastMessage)
        parcel.writeLong(lastTime)
        parcel.writeInt(num)
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomImListMsg> = object : Parcelable.Creator<CustomImListMsg> {
            override fun createFromParcel(parcel: Parcel) = CustomImListMsg(parcel)
            override fun newArray(size: Int): Array<CustomImListMsg?> = arrayOfNulls(size)
        }
    }

    /**
     * Only id uses !! here, because it is the one non-null String that writeToParcel writes.
     */
    private constructor(parcel: Parcel) : this(
            id = parcel.readString()!!,
            userId = parcel.readLong(),
            acceptUserId = parcel.readLong(),
            acceptUserName = parcel.readString(),
            acceptUserHead = parcel.readString(),
            lastMessage = parcel.readString(),
            lastTime = parcel.readLong(),
            num = parcel.readInt()
    )


}
