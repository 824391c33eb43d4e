/*
 * isInstalled asks PackageManager for the package's info and treats NameNotFoundException as "not
 * installed". The public checks call it with fixed package names, and the QQ check accepts either
 * the QQ package or the TIM package.
 */
package com.aldero.shop.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ, WeChat and Weibo apps are installed, before signing in or sharing through them.
 */
public class PlatformUtils {

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package exists matters, so no extra info is requested.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSinaInstall(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }
}
