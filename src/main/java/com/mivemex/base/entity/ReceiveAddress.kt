/*
 * Holds one delivery address and passes it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order, so the two must change together. The default flag is stored as an Int and exposed as a
 * Boolean, and the province, city and area parts are joined into one display string.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.mivemex.base.api.entity.AbsJsonParcelable

class ReceiveAddress(
        var id: Long = 0,
        var name: String = "",
        var phone: String = "",
        var regionId: String = "",
        var street: String = "",
        var defaultAddress: Int = 0,
        var postcode: String = "",
        var createTime: Long? = null,
        var prov: String = "",
        var city: String = "",
        var area:String = ""
) : AbsJsonParcelable() {
    fun setDefaultAddress(isDefault: Boolean) {
        this.defaultAddress = if (isDefault) 1 else 0
    }

    /**
     * True only when defaultAddress is exactly 1, so a value such as 2 from elsewhere reads as
     * false.
     */
    val isDefault: Boolean
        get() = defaultAddress == 1


    /**
     * Appends each non-empty part with no separator, so prov "A", city "" and area "C" give "AC",
     * and all parts empty give "".
     */
    fun getFullCityAddress(): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(prov)) {
            sb.append(prov)
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(city)
        }
        if (!TextUtils.isEmpty(area)) {
            sb.append(area)
        }
        return sb.toString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(regionId)
        dest.writeString(street)
        dest.writeInt(defaultAddress)
        dest.writeString(postcode)
        // A presence flag goes before the nullable time: 0 alone means null, and 1 is followed by
        // the Long. createFromParcel checks this flag before it decides whether to read a Long.
        createTime.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(prov)
        dest.writeString(city)
        dest.writeString(area)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveAddress> = object : Parcelable.Creator<ReceiveAddress> {

            // Reads the fields in writeToParcel's order; the non-null assertions hold because
            // every String field is non-null when it is written.
            override fun createFromParcel(source: Parcel): ReceiveAddress =
                    ReceiveAddress(
                            source.readLong(),
                            source.readString()!!,
                            source.readString()!!,
                            source.readString()!!,
                            source.readString()!!,
                            source.readInt(),
                            source.readString()!!,
                            if (source.readInt() == 0) null else source.readLong(),
                            source.readString()!!,
                            source.readString()!!,
                            source.readString()!!
                    )

            override fun newArray(size: Int): Array<ReceiveAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

}
