/*
 * Holds one city and its province id, and serves both as a Parcelable and as a picker-view item
 * that shows the city name. The three strings are written and read in the order sttId, citId,
 * name. Any string that comes back null becomes "".
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData
import com.mivemex.base.api.entity.AbsJsonParcelable

data class CityEntity(
    val sttId: String = "",//	省id
    val citId: String = "",//	市id
    val name: String = ""//	市名称
) : AbsJsonParcelable(), IPickerViewData {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sttId)
        dest.writeString(citId)
        dest.writeString(name)
    }

    override fun getPickerViewText(): String {
        return name
    }

    class Creator : Parcelable.Creator<CityEntity> {
        override fun createFromParcel(parcel: Parcel): CityEntity {
            return CityEntity(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<CityEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityEntity> = Creator()
    }

}
