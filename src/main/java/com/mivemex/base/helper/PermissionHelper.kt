/*
 * Builds one PermissionUtils request per call. The permissions go in as varargs, and the rationale
 * step passes the transient activity and the continue-or-stop handle to DialogHelper. The callback
 * then forwards the grant or denial to whichever listener was supplied.
 */
package com.mivemex.base.helper

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils

/**
 * Requests permissions (or PermissionConstants groups) through PermissionUtils, showing the
 * rationale dialog when needed; the listeners are skipped once the activity is gone.
 */
object PermissionHelper {

    interface OnPermissionGrantedListener {
        fun onPermissionGranted()
    }

    interface OnPermissionDeniedListener {
        fun onPermissionDenied()
    }

    @JvmStatic
    fun request(
        activity: Activity,
        grantedListener: OnPermissionGrantedListener?,
        deniedListener: OnPermissionDeniedListener?,
        vararg permissions: String
    ) {
        PermissionUtils.permission(*permissions)
            .rationale { transActivity, shouldRequest ->
                DialogHelper.showRationaleDialog(transActivity, shouldRequest)
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The result can arrive after the requesting activity has finished, so this
                    // check keeps the listener from acting on a dead page; a null listener is
                    // skipped.
                    if (ActivityUtils.isActivityAlive(activity)) {
                        grantedListener?.onPermissionGranted()
                    }
                }

                override fun onDenied() {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        deniedListener?.onPermissionDenied()
                    }
                }
            })
            .request()
    }
}
