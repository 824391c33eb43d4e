// Stand-in for the Bugly upgrade SDK: keeps the settings the app makes; an upgrade check finds no new version.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long initDelay;
    public static File storageDir;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean enableNotification;
    public static boolean canShowApkInfo;
    public static boolean enableHotfix;

    public static void checkAppUpgrade() {
        Log.i("Bugly", "stand-in: no upgrade available");
    }
}
