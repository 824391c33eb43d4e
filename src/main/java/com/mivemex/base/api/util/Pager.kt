/*
 * Keeps paging state for list requests and can be written to a Parcel. pageNumIncrease advances
 * page, and updateLastPageNum records it. restoreToLastPageNum moves page back to the recorded
 * value, and restorePageNum resets both to 1.
 */
package com.mivemex.base.api.util

import android.os.Parcel
import android.os.Parcelable

import com.mivemex.base.api.entity.AbsJsonParcelable

class Pager(
        var limit: Int = 20,
        var page: Int = 1,
        var lastPageNum: Int = 1): AbsJsonParcelable() {

    fun restorePageNum() {
        page = 1
        lastPageNum = page
    }

    fun pageNumIncrease(): Int {
        // This is a pre-increment: when page is 1, it becomes 2 and 2 is returned.
        return ++page
    }

    fun isFirstPage(): Boolean {
        return page == 1
    }

    fun updateLastPageNum() {
        lastPageNum = page
    }

    fun restoreToLastPageNum() {
        page = lastPageNum
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(limit)
        parcel.writeInt(page)
        parcel.writeInt(lastPageNum)
    }

    companion object CREATOR : Parcelable.Creator<Pager>{
        override fun createFromParcel(parcel: Parcel): Pager {
            // Reads the ints in the order writeToParcel wrote them, which matches the
            // constructor's order of limit, page, lastPageNum.
            return Pager(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Pager?> {
            return arrayOfNulls(size)
        }
    }
}
