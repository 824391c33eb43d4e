/*
 * Holds a comment's data (article id, content and three optional long values) and serialises it to
 * a Parcel and back. Each nullable long is preceded by an int flag, and the Parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable

data class CommentSecretData(var articletId: Long,
                             var content: String,
                             var replyId: Long?,
                             var replyContent: Long?,
                             var cid: Long?) : AbsJsonParcelable() {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(articletId)
        parcel.writeString(content)
        // For example, a replyId of 42 writes 1 and then 42, while null writes only 0.
        if (replyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(replyId!!)
        }
        if (replyContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(replyContent!!)
        }
        if (cid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cid!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentSecretData> = object : Parcelable.Creator<CommentSecretData> {
            override fun createFromParcel(parcel: Parcel): CommentSecretData {
                return CommentSecretData(parcel)
            }

            override fun newArray(size: Int): Array<CommentSecretData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
