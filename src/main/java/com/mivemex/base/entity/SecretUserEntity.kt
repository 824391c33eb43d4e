/*
 * Models a user entry with an id, a name, an avatar, sex and a numeric follow flag, and copies
 * these through a Parcel. focusEach presents the isFocus integer as a boolean, so the two always
 * agree. focus is not written to the parcel, so after a round trip it holds its default of true.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 用户
 */
class SecretUserEntity(
        var userId: Long = 0,
        var name: String? = null,
        @SerializedName("head") var header: String? = null,
        var sex: Int = 0,
        var isFocus: Int = 0
) : AbsJsonParcelable() {

    /**正在关注的*/
    var focus: Boolean = true

    /**关注*/
    var focusEach: Boolean = false
        get() = isFocus == 1
        set(value) {
            // The getter never reads this backing field, because the value lives in isFocus. For
            // example, assigning true stores 1 and a later read of focusEach returns true.
            field = value
            isFocus = if (value) 1 else 0
        }


    /**
     * Only the five constructor properties are written. After reading, focusEach is derived again
     * from isFocus.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(name)
        out.writeString(header)
        out.writeInt(sex)
        out.writeInt(isFocus)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretUserEntity> = object : Parcelable.Creator<SecretUserEntity> {
            override fun createFromParcel(pa: Parcel): SecretUserEntity = SecretUserEntity(
                    pa.readLong(),
                    pa.readString(),
                    pa.readString(),
                    pa.readInt(),
                    pa.readInt()
            )

            override fun newArray(size: Int): Array<SecretUserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
