/*
 * Holds one vote option with an id, its text, a type, a count and whether the current user voted.
 * It moves through a Parcel as a long, a string and three ints, and vote() reports isVote == 1 as
 * true.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 投票
 */
class SecretVoteEntity(
        var id: Long = 0,
        var content: String = "",
        var type: Int = 1,
        var num: Int = 0,
        var isVote: Int = 0

) : AbsJsonParcelable(){
    /**
     * This order must match createFromParcel exactly, or later ints would land in the wrong
     * properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(content)
        out.writeInt(type)
        out.writeInt(num)
        out.writeInt(isVote)
    }
    /**
     * Two choices, Yes given 1 and No given 2.
     */
    enum class Side(value: Int) {
        Yes(1),
        No(2);
    }
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretVoteEntity> = object : Parcelable.Creator<SecretVoteEntity> {
            // The constructor default of 1 for type applies only when no value is given; here type
            // takes whatever int the parcel holds.
            override fun createFromParcel(pa: Parcel): SecretVoteEntity = SecretVoteEntity(
                    pa.readLong(),
                    pa.readString() ?: "",
                    pa.readInt(),
                    pa.readInt(),
                    pa.readInt()
            )

            override fun newArray(size: Int): Array<SecretVoteEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**投票结果*/
    fun vote(): Boolean = isVote == 1
}
