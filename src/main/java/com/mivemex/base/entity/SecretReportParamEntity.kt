/*
 * Carries what a report points at: the reported user's id, the reported item's id and the item's
 * type. It moves through an Android Parcel in one fixed order, a string, then a long, then an int,
 * on both the write side and the read side.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.mivemex.base.api.entity.AbsJsonParcelable

/**
 * 举报信息
 */
data class SecretReportParamEntity(
        /**被举报人id*/
        var userId: String = "",
        /**被举报的详情id*/
        var entityId: Long = 0,
        /**被举报的类型*/
        var entityType: Int = 0
) : AbsJsonParcelable() {
    /**
     * The order of these writes must match the reads in createFromParcel. Swapping two of them
     * would shift and misread every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeLong(entityId)
        out.writeInt(entityType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretReportParamEntity> = object : Parcelable.Creator<SecretReportParamEntity> {
            // A null user id in the parcel is turned into an empty string.
            override fun createFromParcel(pa: Parcel): SecretReportParamEntity = SecretReportParamEntity(
                    pa.readString() ?: "",
                    pa.readLong(),
                    pa.readInt()
            )

            override fun newArray(size: Int): Array<SecretReportParamEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
