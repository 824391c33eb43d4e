/*
 * Holds a shipment's carrier, tracking code, status and trace list, filled from JSON through the
 * Gson field names and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with the trace list preceded
 * by a presence flag and a count.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 物流信息
 */
class OrderLogistics(
        var state: Int = 0,
        @SerializedName("shipperCode")
        var code: String? = null,
        @SerializedName("shipperName")
        var shipperCompany: String = "",
        var phone: String? = "",
        var logisticCode: String? = "",
        var traces: List<LogisticsTraces>? = null
) : AbsJsonParcelable() {

    /**
     * Maps the numeric state to a display label. Unlisted values such as 1 or 5 keep the default,
     * which is the same label as state 0.
     */
    fun stateName(): String {
        var name = "未发货"
        when (this.state) {
            0 -> name = "未发货"
            2 -> name = "在途中"
            3 -> name = "已签收"
            4 -> name = "问题件"
        }
        return name
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.state)
        out.writeString(this.code)
        out.writeString(this.shipperCompany)
        out.writeString(this.phone)
        out.writeString(this.logisticCode)
        // A 0 flag marks a null list, so the reader can tell null apart from an empty list, which
        // is written as 1 followed by size 0.
        if (this.traces == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(traces!!.size)
            for (trace in traces!!) {
                out.writeParcelable(trace, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<OrderLogistics> {
        override fun createFromParcel(parcel: Parcel): OrderLogistics {
            // Reads values in exactly the write order. A null carrier name falls back to an empty
            // string, since that field is non-null.
            return OrderLogistics(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // Builds the list by reading size parcelables in sequence, loading each
                        // trace with this class's class loader.
                        MutableList(size) { parcel.readParcelable(OrderLogistics::class.java.classLoader) }
                    }
            )
        }

        override fun newArray(size: Int): Array<OrderLogistics?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderLogistics> = Creator()
    }
}
