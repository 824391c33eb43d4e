/*
 * A label with text, font color and background color that Gson fills from JSON, where title comes
 * from the "name" key. It round-trips through a Parcel, and its fields are written and read in
 * constructor order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class SpecialActTitle(
    val id: String = "",
    @SerializedName("name")
    val title: String? = null,
    val fontColor: String? = null,
    val backgroundColor: String? = null,
    val createTime: Long = 0L
) : AbsJsonParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(fontColor)
        dest.writeString(backgroundColor)
        dest.writeLong(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpecialActTitle> {
        /**
         * A null id read from the parcel becomes "", so id stays non-null, while the other strings
         * may come back null.
         */
        override fun createFromParcel(parcel: Parcel): SpecialActTitle {
            return SpecialActTitle(parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<SpecialActTitle?> {
            return arrayOfNulls(size)
        }
    }
}
