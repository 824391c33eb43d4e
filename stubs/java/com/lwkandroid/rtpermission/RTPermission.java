// Stand-in for the RTPermission library (not served): checks the permissions with ContextCompat and answers at once.
package com.lwkandroid.rtpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * No system dialog is shown: permissions the app already holds (under Robolectric, the ones the
 * manifest or the test grants) count as granted, the rest as denied.
 */
public class RTPermission {

    public static class Builder {

        private String[] mPermissions = new String[0];

        public Builder permissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public void start(Context context, OnPermissionResultListener listener) {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onAllGranted(mPermissions);
            } else {
                listener.onDeined(denied.toArray(new String[0]));
            }
        }
    }
}
