// Stand-in for the Bugly crash report SDK: nothing is reported; init only logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /**
     * This only logs, where the SDK would start capturing and reporting crashes for this app id.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i("Bugly", "stand-in: crash report not started (" + appId + ")");
    }

    public static void enableBugly(boolean enable) {
    }

    public static class UserStrategy {
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
