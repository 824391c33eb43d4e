/*
 * Base for Serializable beans whose toString renders the object as JSON through GsonUtils.
 */
package com.mivemex.base.api.entity

import com.blankj.utilcode.util.GsonUtils

import java.io.Serializable

abstract class AbsJsonBean : Serializable {
    override fun toString(): String {
        return GsonUtils.toJson(this)
    }
}
