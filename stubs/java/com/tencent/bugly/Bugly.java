// Stand-in for the Bugly SDK (not served here as a runnable service): crash reporting and upgrade checks do not run; init only logs.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        Log.i("Bugly", "stand-in: Bugly not started (" + appId + ")");
    }
}
