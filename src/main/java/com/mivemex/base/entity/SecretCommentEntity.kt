/*
 * A comment record built from JSON, where SerializedName maps the keys head, sex and time, and
 * passed between components as a Parcelable. The like state is kept as an Int flag, isGiveLike,
 * and isLike gives a Boolean view of it whose setter keeps the flag in step. The nested reply list
 * is parcelled as a count followed by each element as a Serializable, and CREATOR reads every
 * field back in the order writeToParcel wrote it.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

import java.io.Serializable

class SecretCommentEntity(
        var id: Long = 0L,
        var parentId: Long = 0,
        var publishId: Long = 0,
        var userId: Long = 0L,
        var userName: String = "",
        @SerializedName("head")
        var header: String? = null,
        @SerializedName("sex")
        var gender: Int = 0,
        var content: String = "",
        var giveLikeNum: Int = 0,
        var replyNum: Int = 0,
        @get:JvmName("isGiveLike")
        var isGiveLike: Int = 0,
        @get:JvmName("isDivineEvaluation")
        var isDivineEvaluation: Int = 0,
        var replyCommentCount: Int = 0,
        var myzoneReplyComments: List<MyzoneReplyCommentsDTO>,
        @SerializedName("time")
        var createTime: Long = 0L
) : AbsJsonParcelable(), Serializable {

    /**
     * The getter ignores the backing field and works from isGiveLike, so the Boolean always
     * matches the Int flag, including after JSON parsing or unparcelling.
     */
    var isLike = false
        get() = isGiveLike == 1
        set(value) {
            field = value
            isGiveLike = if (value) 1 else 0
        }

    /**
     * Returns the flag value opposite to the current state: 1 when the comment is not liked, 0
     * when it is.
     */
    fun oppositeLikeStatus(): Int {
        return if (isLike) 0 else 1
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(parentId)
        parcel.writeLong(publishId)
        parcel.writeLong(userId)
        parcel.writeString(userName)
        parcel.writeString(header)
        parcel.writeInt(gender)
        parcel.writeString(content)
        parcel.writeInt(giveLikeNum)
        parcel.writeInt(replyNum)
        parcel.writeInt(isGiveLike)
        parcel.writeInt(isDivineEvaluation)
        parcel.writeInt(replyCommentCount)
        // The size is written first so the reader knows how many Serializable elements follow; an
        // empty list writes only 0.
        parcel.writeInt(myzoneReplyComments.size)
        myzoneReplyComments.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeLong(createTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretCommentEntity> = object : Parcelable.Creator<SecretCommentEntity> {

            override fun createFromParcel(parcel: Parcel): SecretCommentEntity =
                    SecretCommentEntity(
                            parcel.readLong(),
                            parcel.readLong(),
                            parcel.readLong(),
                            parcel.readLong(),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readInt().let {
                                val list = mutableListOf<MyzoneReplyCommentsDTO>()
                                for (i in 0 until it) {
                                    // Reads exactly as many elements as the count written before
                                    // them, and casts each one from readSerializable back to
                                    // MyzoneReplyCommentsDTO.
                                    list.add(parcel.readSerializable() as MyzoneReplyCommentsDTO)
                                }
                                list
                            },
                            parcel.readLong()
                    )

            override fun newArray(size: Int): Array<SecretCommentEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
