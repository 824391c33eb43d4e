/*
 * Reads the active network's state through ConnectivityManager and, once NetworkChangeReceiver is
 * registered, turns each connectivity broadcast into one callback per observer: disconnect, wifi
 * or mobile. Observers live in a list inside the receiver object, and no callback arrives until
 * registerReceiver has run.
 */
package com.renvivan.websocket.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Network state through ConnectivityManager, plus a receiver that tells observers when the
 * connection changes.
 */
object NetworkObserver {

    /**
     * Returned by getNetworkType when no network is connected; onReceive turns it into
     * onDisconnect.
     */
    private const val NETWORK_NONE = -1

    interface NetStateChangeObserver {
        fun onDisconnect()
        fun onMobileConnect()
        fun onWifiConnect()
    }

    @JvmStatic
    fun isNetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        // A missing service, no active network, or one that is not yet connected all count as
        // unavailable.
        return info != null && info.isConnected
    }

    /**
     * ConnectivityManager.TYPE_WIFI, TYPE_MOBILE and so on, or NETWORK_NONE when not connected.
     */
    private fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return if (info != null && info.isConnected) info.type else NETWORK_NONE
    }

    /**
     * Registered once on the application context; each change is passed to every observer.
     */
    object NetworkChangeReceiver : BroadcastReceiver() {

        private val observers = mutableListOf<NetStateChangeObserver>()
        private var registered = false

        @JvmStatic
        fun registerReceiver(context: Context) {
            // The flag turns a second call into a no-op, so the receiver is registered on the
            // application context at most once.
            if (registered) return
            @Suppress("DEPRECATION")
            context.applicationContext.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            registered = true
        }

        @JvmStatic
        fun addObserver(observer: NetStateChangeObserver) {
            // Duplicate adds are ignored, so each observer gets one callback per broadcast.
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }

        @JvmStatic
        fun removeObserver(observer: NetStateChangeObserver) {
            observers.remove(observer)
        }

        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) return
            val type = getNetworkType(context)
            // Iterating a copy lets an observer add or remove observers from inside its callback
            // without a ConcurrentModificationException.
            for (observer in observers.toList()) {
                when (type) {
                    NETWORK_NONE -> observer.onDisconnect()
                    // Any connected type other than wifi falls to the else branch and is reported
                    // as mobile.
                    ConnectivityManager.TYPE_WIFI -> observer.onWifiConnect()
                    else -> observer.onMobileConnect()
                }
            }
        }
    }
}
