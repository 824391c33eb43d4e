/*
 * A user level with id, name, image, creation time and experience, passed through a Parcel field
 * by field in constructor order. createTime has no default, so every caller must pass it.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

data class UserLevelEntity(var id: Int = 0 ,var name: String = "",var img: String = "",var createTime: Long ,var experience: Int = 0): AbsJsonParcelable() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
            writeString(img)
            writeLong(createTime)
            writeInt(experience)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR :Parcelable.Creator<UserLevelEntity> {
        override fun createFromParcel(parcel: Parcel): UserLevelEntity {
            // A null string from the parcel becomes "", so name and img stay non-null.
            return UserLevelEntity(parcel.readInt(),parcel.readString() ?: "",parcel.readString() ?: "",parcel.readLong(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserLevelEntity?> {
           return arrayOfNulls<UserLevelEntity>(size)
        }
    }
}
