/*
 * Holds one secret post as shown in a list, built from JSON through the Gson name mappings and
 * passed between components as a Parcelable. The like state is a 0/1 int exposed as the Boolean
 * isLike, and medias is a JSON string parsed into image on each read. Besides the post fields it
 * carries a list item type, an isChange flag, a divineEvaluation object and isPublicity, all
 * parcelled after the post fields. writeToParcel and Creator must agree on field order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable
import com.mivemex.library_tool.tools.JsonUtils

class SecretItemEntity(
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
        var isGiveLike: Int = 0,
        @SerializedName("isAnonymous")
        var anonymous: Int,
        @SerializedName("tbMyzonePublishChoseDtoList")
        var votes: List<SecretVoteEntity>? = emptyList(),
        var createTime: Long = 0,
        @SerializedName("watchNum")
        var viewCount: Int = 0,
        var examineStatus: Int = 0,
        /**
         * 0=未置顶 >0 置顶
         */
        var top: Int = 0,
        var fire: Int = 0,
        var type: Int = ItemType.Secret.type,
        var isChange: Boolean = false,
        var divineEvaluation: ShenpingEntity,
        var isPublicity: Int


) : AbsJsonParcelable() {
    /**
     * The value always comes from isGiveLike; the setter writes 1 or 0 back to it, so parcel
     * output reflects the change.
     */
    var isLike: Boolean = isGiveLike == 1
        get() {
            return isGiveLike == 1
        }
        set(value) {
            isGiveLike = if (value) 1 else 0
            field = value
        }

    /**
     * A null or empty medias, or a null parse result, gives an empty list; otherwise the JSON
     * string array becomes a list on every access.
     */
    val image: List<String>
        get() {
            if (medias.isNullOrEmpty()) return emptyList()
            return JsonUtils.parseJson(medias!!, Array<String>::class.java)?.toList() ?: emptyList()
        }

    fun isAnonymous(): Boolean = anonymous == 1

    /**
     * Any positive top counts as pinned, so a value such as 2 also returns true.
     */
    fun isTop() = top > 0

    fun isFire() = fire == 1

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
        parcel.writeInt(isGiveLike)
        parcel.writeInt(anonymous)
        // Votes use a presence flag: 0 for null, else 1, the size and each vote, matching the
        // branch in Creator.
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
        parcel.writeInt(type)
        // The Boolean is written as an int, 1 or 0, and read back with any non-zero value meaning
        // true.
        parcel.writeInt(if (isChange) 1 else 0)
        // divineEvaluation is non-null and written without a presence flag, so Creator always
        // reads a ShenpingEntity at this position.
        divineEvaluation.writeToParcel(parcel, flags)
        parcel.writeInt(isPublicity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SecretItemEntity> {
        override fun createFromParcel(parcel: Parcel): SecretItemEntity {
            // Values are consumed positionally, so this argument order must match writeToParcel
            // exactly.
            return SecretItemEntity(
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
                    // presence flag, then size and items
                    if (parcel.readInt() == 0) null
                    else {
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
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    ShenpingEntity.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SecretItemEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretItemEntity> = Creator()
    }


    /**
     * Maps each kind to the Int code stored in the type field, Secret 1 and Goods 2; the
     * constructor defaults type to Secret.
     */
    enum class ItemType(val type: Int) {
        Secret(1), Goods(2)
    }
}
