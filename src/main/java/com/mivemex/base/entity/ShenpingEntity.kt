/*
 * Holds one comment record with its author, text, timestamp and like state, and passes it between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order and types, because a Parcel stores values by position with no names.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

class ShenpingEntity(
    id: Long = 0L,                    // 评论id
    publishId: Long = 0,            // 发表id
    head: String,                    // 头像
    userName: String,                // 用户名
    userId: Long = 0L,                // 用户id
    sex: Int = -1,                // 性别
    content: String,                // 评论内容
    time: Long = 0L,                    // 时间戳
    giveLikeNum: Long = 0L,            // 点赞数
    isGiveLike: Int = 0            // 是否点赞
) : AbsJsonParcelable() {

    /**
     * The constructor parameters are copied into mutable properties, so callers can change fields
     * such as the like state after the object is built.
     */
    var id = id

    var publishId =publishId

    var head =head
    var userName = userName
    var userId =userId
     var sex = sex
    var content = content
    var time = time
    var giveLikeNum = giveLikeNum
    var isGiveLike = isGiveLike

    /**
     * Only the value 1 counts as liked, so the default 0 and any other value read as not liked.
     */
    fun isLike() = isGiveLike == 1
    /**
     * Returns the flag value a toggle would set without changing isGiveLike itself: 1 when not
     * liked, else 0. For example, isGiveLike=1 gives 0.
     */
    fun oppositeLikeStatus() = if (!isLike()) 1 else 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(publishId)
        dest.writeString(head)
        dest.writeString(userName)
        dest.writeLong(userId)
        dest.writeInt(sex)
        dest.writeString(content)
        dest.writeLong(time)
        dest.writeLong(giveLikeNum)
        dest.writeInt(isGiveLike)
    }


    companion object CREATOR : Parcelable.Creator<ShenpingEntity> {
        override fun createFromParcel(parcel: Parcel): ShenpingEntity {
            // Reads the values in the order writeToParcel wrote them and passes them by position
            // to the constructor; the three strings are asserted non-null.
            return ShenpingEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ShenpingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
