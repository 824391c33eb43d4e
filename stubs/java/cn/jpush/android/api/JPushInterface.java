// Stand-in for the JPush SDK (not served): push cannot run here; the device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i("JPush", "stand-in: push not started");
    }

    /** Empty: no registration with the push service happened. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
