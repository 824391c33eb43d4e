/*
 * Describes one topic with an id, a name, some content and an image, and copies it through an
 * Android Parcel as a long followed by three strings. Through SerializedName, the image property
 * uses the JSON name img.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 话题
 */
class SecretTopicEntity(
        var id: Long = 0,
        var topicName: String? = null,
        var content: String? = null,
        @SerializedName("img") var image: String? = null
) : AbsJsonParcelable() {

    /**
     * All three text properties are nullable, so a null written here comes back as null on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(topicName)
        out.writeString(content)
        out.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretTopicEntity> = object : Parcelable.Creator<SecretTopicEntity> {
            // Reads mirror writeToParcel: the long id first, then the strings in topicName,
            // content, image order.
            override fun createFromParcel(pa: Parcel): SecretTopicEntity = SecretTopicEntity(
                    pa.readLong(),
                    pa.readString(),
                    pa.readString(),
                    pa.readString()
            )

            override fun newArray(size: Int): Array<SecretTopicEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
