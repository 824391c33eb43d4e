/*
 * A state with its list of cities, shown in a picker by its name and passed through a Parcel
 * together with the nested cities. Writing emits three strings, the city count, then each city's
 * own record. createFromParcel reads in exactly that order and uses the count to know how many
 * CityEntity records to consume.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.contrarywind.interfaces.IPickerViewData
import com.mivemex.base.api.entity.AbsJsonParcelable

import java.util.ArrayList

data class StateEntity(
    val couId: String = "",
    val sttId: String = "",
    val name: String = "",
    val cities: List<CityEntity> = emptyList()
) : AbsJsonParcelable(), IPickerViewData {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(couId)
            writeString(sttId)
            writeString(name)
            writeInt(cities.size)
            cities.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The picker shows this text for each entry.
     */
    override fun getPickerViewText(): String {
        return name
    }

    companion object CREATOR : Parcelable.Creator<StateEntity> {
        override fun createFromParcel(parcel: Parcel): StateEntity {
            with(parcel) {
                val couId = readString() ?: ""
                val sttId = readString() ?: ""
                val name = readString() ?: ""
                // There is no null marker, since cities is never null; an empty list writes 0 and
                // is read back as an empty list.
                val size = readInt()
                val cities = ArrayList<CityEntity>(size)
                for (index in 0 until size) {
                    cities.add(CityEntity.CREATOR.createFromParcel(parcel))
                }
                return StateEntity(couId, sttId, name, cities)
            }
        }

        override fun newArray(size: Int): Array<StateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
