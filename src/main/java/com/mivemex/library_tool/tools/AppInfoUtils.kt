package com.mivemex.library_tool.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object AppInfoUtils {

    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    @JvmStatic
    fun isAliPayInstalled(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException for a package it cannot find, which becomes
        // false.
        return try {
            context.packageManager.getPackageInfo(ALIPAY_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Opens the store page of appPkg; an empty marketPkg lets the system pick the store.
     */
    @JvmStatic
    fun launchAppDetail(context: Context, appPkg: String, marketPkg: String) {
        if (appPkg.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPkg"))
        if (marketPkg.isNotEmpty()) {
            intent.setPackage(marketPkg)
        }
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the link, or the given store app is absent, the error
            // is only logged.
            e.printStackTrace()
        }
    }
}
