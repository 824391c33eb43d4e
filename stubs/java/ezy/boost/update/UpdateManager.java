// Stand-in for the update library (not served): the version check never finds an update.
package ezy.boost.update;

import android.content.Context;
import android.widget.Toast;

public class UpdateManager {

    private static String sUrl;
    private static String sChannel;
    private static boolean sWifiOnly;

    public static void setWifiOnly(boolean wifiOnly) {
        sWifiOnly = wifiOnly;
    }

    public static void setUrl(String url, String channel) {
        sUrl = url;
        sChannel = channel;
    }

    /** Reports the installed version as the latest. */
    public static void check(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
