/*
 * Describes share content and, optionally, the target SHARE_MEDIA platform, and parcels it field
 * by field in a fixed order. Gson reads the JSON key cover into imageUrl.
 */
package com.mivemex.base.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareInfo(
    @SerializedName("cover")
    val imageUrl: String = "",
    val name: String = "",
    val shareUrl: String = "",
    val summary: String = "",
    val title: String = "",
    val platform: SHARE_MEDIA? = null
) : AbsJsonParcelable() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeString(shareUrl)
        parcel.writeString(summary)
        parcel.writeString(title)
        // The platform is stored as a presence int followed by its enum constant name, so
        // createFromParcel can rebuild it with SHARE_MEDIA.valueOf.
        if (platform == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(platform.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object itself serves as the Parcelable creator. It must read the five strings,
     * then the platform flag, in the exact order writeToParcel writes them.
     */
    companion object CREATOR : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            return ShareInfo(
                imageUrl = parcel.readString()!!,
                name = parcel.readString()!!,
                shareUrl = parcel.readString()!!,
                summary = parcel.readString()!!,
                title = parcel.readString()!!,
                platform = if (parcel.readInt() == 0) null else SHARE_MEDIA.valueOf(
                    parcel.readString()!!
                )
            )
        }

        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
