/*
 * Base for Parcelable types whose toString returns a GsonUtils JSON rendering of the object.
 */
package com.mivemex.base.api.entity

import android.os.Parcelable

import com.blankj.utilcode.util.GsonUtils

abstract class AbsJsonParcelable : Parcelable {
    override fun toString(): String {
        return GsonUtils.toJson(this)
    }
}
