/*
 * Holds the full detail of one secret post, filled from JSON through the Gson name mappings and
 * passed between Android components as a Parcelable. The liked, followed and collected states are
 * stored as 0/1 ints and exposed as Boolean properties whose getters read the int and whose
 * setters write it back, so both forms stay in step. The media list stays a JSON string and is
 * parsed on each read of image. writeToParcel and the nested Creator must handle the fields in
 * exactly the same order, with a 0/1 presence flag before the nullable votes list and topic.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils

class SecretDetailsEntity(
        var id: Long = 0,
        var title: String? = null,
        @SerializedName("head")
        var header: String? = null,
        var userId: Long = 0,
        var userName: String? = "",
        var medias: String? = null,
        var text: String? = null,
        @SerializedName("sex")
        var gender: Int = 0,
        @SerializedName("response")
        var commentCount: Int = 0,
        @SerializedName("praise")
        var likeCount: Int = 0,
        var isFocus: Int = 0, //是否关注
        var isGiveLike: Int = 0, //是否点赞
        var isCollect: Int = 0,//是否收藏1收0不收
        @SerializedName("isAnonymous")
        var anonymous: Int,
        @SerializedName("tbMyzonePublishChoseDtoList")
        var votes: List<SecretVoteEntity>? = emptyList(),
        var createTime: Long = 0,
        @SerializedName("previewNum")
        var viewCount: Int = 0,
        var examineStatus: Int = 0,
        var top: Int = 0,
        var fire: Int = 0,
        @SerializedName("tbMyzonePublishTopicDto")
        var topic: SecretTopicEntity?
) : AbsJsonParcelable() {
    /**
     * The getter ignores the stored field and derives the value from isGiveLike, so a direct
     * change to isGiveLike shows here at once; the setter keeps the int in step, e.g. isLike =
     * true sets isGiveLike to 1, which is what gets parcelled.
     */
    var isLike: Boolean = isGiveLike == 1
        get() = isGiveLike == 1
        set(value) {
            isGiveLike = if (value) 1 else 0
            field = value
        }

    var focus: Boolean = isFocus == 1
        get() = isFocus == 1
        set(value) {
            isFocus = if (value) 1 else 0
            field = value
        }

    var collect: Boolean = isCollect == 1
        get() = isCollect == 1
        set(value) {
            isCollect = if (value) 1 else 0
            field = value
        }

    /**
     * Parses medias as a JSON array of strings on every access; a null or empty string, or a null
     * parse result, gives an empty list.
     */
    val image: List<String>
        get() {
            if (medias.isNullOrEmpty()) return emptyList()
            return JsonUtils.parseJson(medias!!, Array<String>::class.java)?.toList() ?: emptyList()
        }

    fun isAnonymous(): Boolean = anonymous == 1

    fun isTop() = top == 1

    fun isFire() = fire == 1

    /**
     * Gives the like state a toggle would move to: 0 when the post is currently liked, 1 when it
     * is not.
     */
    fun oppositeLikeStatus() = if (isLike) 0 else 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(header)
        parcel.writeLong(userId)
        parcel.writeString(userName)
        parcel.writeString(medias)
        parcel.writeString(text)
        parcel.writeInt(gender)
        parcel.writeInt(commentCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(isFocus)
        parcel.writeInt(isGiveLike)
        parcel.writeInt(isCollect)
        parcel.writeInt(anonymous)
        // A leading 0 marks a null list; otherwise 1, the size and each vote follow, which is what
        // Creator reads back, so an empty list is written as 1 then 0 and stays non-null.
        if (votes == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(votes!!.size)
            votes!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeLong(createTime)
        parcel.writeInt(viewCount)
        parcel.writeInt(examineStatus)
        parcel.writeInt(top)
        parcel.writeInt(fire)
        // Same presence flag scheme for the topic, written last so Creator must also read it last.
        if (topic == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            topic!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SecretDetailsEntity> {
        /**
         * Arguments are positional and each read consumes the next value, so this order must
         * mirror writeToParcel field for field; adding a field in only one of them shifts every
         * later value.
         */
        override fun createFromParcel(parcel: Parcel): SecretDetailsEntity {
            return SecretDetailsEntity(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    // presence flag, then size and items
                    if (parcel.readInt() == 0) null
                    else {
                        // Presizes the list to the written count and reads that many votes,
                        // leaving the parcel positioned at createTime.
                        val size = parcel.readInt()
                        ArrayList<SecretVoteEntity>(size).apply {
                            repeat(size) { add(SecretVoteEntity.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else SecretTopicEntity.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SecretDetailsEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretDetailsEntity> = Creator()
    }
}
