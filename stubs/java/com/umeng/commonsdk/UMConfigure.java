// Stand-in for the Umeng common SDK (not run here): init only records that it was called; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setProcessEvent(boolean enable) {
    }

    public static void setLogEnabled(boolean enable) {
    }

    public static void setEncryptEnabled(boolean enable) {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "stand-in: preInit " + appKey + " / " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "stand-in: init " + appKey + " / " + channel);
    }

    /** {device id, mac}: the stand-in has no device ids. */
    public static String[] getTestDeviceInfo(Context context) {
        return new String[]{"", ""};
    }
}
