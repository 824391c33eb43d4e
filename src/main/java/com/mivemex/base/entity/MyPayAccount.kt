/*
 * Describes a payment account with an icon, name, id and details, parceled in a fixed order that
 * the creator reads back in turn.
 */
package com.mivemex.base.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.mivemex.base.api.entity.AbsJsonParcelable

class MyPayAccount (
    @DrawableRes var resIcon: Int = 0, //图标
    val accountName: String, //账户名称
    val accountId: String?, //账户ID
    val accountMsg: String? //账户详情信息
) : AbsJsonParcelable() {

    /**
     * True only when an id is present and non-empty, so both a null id and an empty string give
     * false.
     */
    val isBind get() = accountId?.isNotEmpty() == true

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(resIcon)
            writeString(accountName)
            writeString(accountId)
            writeString(accountMsg)
        }
    }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyPayAccount> = object : Parcelable.Creator<MyPayAccount> {
            override fun newArray(size: Int) = arrayOfNulls<MyPayAccount?>(size)

            override fun createFromParcel(parcel: Parcel) = MyPayAccount(
                resIcon = parcel.readInt(),//图标
                accountName = parcel.readString()!!, //账户名称
                accountId = parcel.readString(), //账户ID
                accountMsg = parcel.readString() //账户详情信息
            )
        }
    }

}
