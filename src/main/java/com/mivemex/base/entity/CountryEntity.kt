/*
 * Describes a country with its list of states, gives its name as the text a picker shows, and
 * copies the whole nested list through Android parcels.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData
import com.mivemex.base.api.entity.AbsJsonParcelable

data class CountryEntity(
        val cc2: String = "",
        val couId: String = "",
        val name: String = "",
        val states: List<StateEntity> = emptyList()
) : AbsJsonParcelable(), IPickerViewData {
    override fun describeContents(): Int {
        return 0
    }

    override fun getPickerViewText(): String {
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cc2)
        parcel.writeString(couId)
        parcel.writeString(name)
        // The count goes first so the creator knows how many states follow. With two states, 2 is
        // written, then each state's own fields in list order.
        parcel.writeInt(this.states.size)
        this.states.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<CountryEntity> {
        override fun createFromParcel(parcel: Parcel): CountryEntity {
            val cc2 = parcel.readString()!!
            val couId = parcel.readString()!!
            val name = parcel.readString()!!
            val states = arrayListOf<StateEntity>()
            val size = parcel.readInt()
            (0 until size).forEach { _ ->
                states += StateEntity.CREATOR.createFromParcel(parcel)
            }
            return CountryEntity(
                cc2 = cc2,
                couId = couId,
                name = name,
                states = states
            )
        }

        override fun newArray(size: Int): Array<CountryEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryEntity> = Creator()
    }
}
