/*
 * Holds a goods item's evaluation entries together with a grade and a comment count. Gson maps the
 * JSON key "list" onto evaluateInfo, and the object travels between components as a Parcelable.
 * writeToParcel writes the list's size, each entry, then grade and commentNum, and Creator reads
 * them back in that same order.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mivemex.base.api.entity.AbsJsonParcelable

class GoodsEvaluate(
    @SerializedName("list")
    var evaluateInfo: MutableList<EvaluateInfo> = mutableListOf(),
    var grade: Int = 0,
    var commentNum: Int = 0

) : AbsJsonParcelable() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(evaluateInfo.size)
            evaluateInfo.forEach {
                it.writeToParcel(out, flags)
            }
            // grade and commentNum follow the list, so the reader must consume all count entries
            // before reading them.
            writeInt(grade)
            writeInt(commentNum)

        }
    }

    class Creator : Parcelable.Creator<GoodsEvaluate> {
        override fun createFromParcel(parcel: Parcel): GoodsEvaluate {
            return GoodsEvaluate(
                parcel.readInt().let { count ->
                    ArrayList<EvaluateInfo>(count).apply {
                        repeat(count) {
                            add(EvaluateInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GoodsEvaluate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsEvaluate> = Creator()
    }
}
