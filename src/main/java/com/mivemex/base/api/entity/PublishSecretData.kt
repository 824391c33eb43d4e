/*
 * Holds the fields of a post being published: title, text, images, anonymity, yes and no choices,
 * topic, location, media and user. Every constructor field has a default, and the object passes
 * through Android Parcels. imageString turns the image list into JSON, and isAnonymous maps the
 * anonymity boolean to 0 or 1. The Parcel constructor reads the twelve constructor fields in the
 * same order writeToParcel writes them, with each nullable long preceded by a 0 or 1 flag.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.Configs
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.MapUtil

data class PublishSecretData(var title: String = "",
                             var textContent: String? = null,
                             @MapUtil.FieldName(Ignore = true)
                             var image: List<String?>? = null,
                             @MapUtil.FieldName(Ignore = true)
                             var anonymousStatus: Boolean = false,
                             var choseYes: String? = null,
                             var choseNo: String? = null,
                             var topicId: Long? = null,
                             var location: String? = null,
                             var longitude: String? = null,
                             var latitude: String? = null,
                             var userId: Long? = Configs.userId,
                             var medias: String? = null) : AbsJsonParcelable() {

    /**
     * Returns null for a null or empty list. Otherwise it drops null and empty entries and
     * serialises the rest with JsonUtils, so ["a", "", null] becomes the JSON of ["a"].
     */
    fun imageString(): String? {
        if (image.isNullOrEmpty()) {
            return null
        }

        return JsonUtils.toJsonString(image!!.filter {
            !it.isNullOrEmpty()
        })
    }


    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString())

    /**
     * 是否匿名 0否，1是
     */
    var isAnonymous = 0
        get() {
            // The value is derived from anonymousStatus on each read, so true gives 1 and false
            // gives 0, keeping it in step with the boolean.
            return if (anonymousStatus) {
                1
            } else {
                0
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(textContent)
        parcel.writeStringList(image)
        parcel.writeInt(if (anonymousStatus) 1 else 0)
        parcel.writeString(choseYes)
        parcel.writeString(choseNo)
        if (topicId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(topicId!!)
        }
        parcel.writeString(location)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userId!!)
        }
        parcel.writeString(medias)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishSecretData> = object : Parcelable.Creator<PublishSecretData> {
            override fun createFromParcel(parcel: Parcel): PublishSecretData {
                return PublishSecretData(parcel)
            }

            override fun newArray(size: Int): Array<PublishSecretData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
