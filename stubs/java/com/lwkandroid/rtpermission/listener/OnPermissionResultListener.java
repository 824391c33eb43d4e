// Stand-in for the RTPermission library (not served): the result callback of a permission request.
package com.lwkandroid.rtpermission.listener;

public interface OnPermissionResultListener {

    void onAllGranted(String[] permissions);

    void onDeined(String[] permissions);
}
