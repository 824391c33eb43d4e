/*
 * Keeps named WebSocketClient instances in a map, creating each on its first request, and asks all
 * of them to reconnect when mobile or Wi-Fi comes back. init must run first: it stores the
 * application context that clients read in reconnect and registers the network observer.
 * removeClient and reInit close clients and drop them from the map.
 */
package com.renvivan.websocket

import android.content.Context
import com.renvivan.websocket.util.LogUtil
import com.renvivan.websocket.util.NetworkObserver

/**
 * 管理webSocket的类：整个库可以从这里入手
 * 可以提供默认的WebSocketClient，也可以用来维护多个WebSocketClient
 */
object WebSocketKit {
    private val defaultTag = "Default"
    //网络监听回调
    private val netObserver = NetObserver()
    //缓存的client
    private val clientCache = mutableMapOf<String, WebSocketClient>()
    /**
     * Set by init; reading it earlier throws, and WebSocketClient.reconnect reads it.
     */
    lateinit var context: Context

    fun defaultClient(): WebSocketClient {
        return clientForTag(defaultTag)
    }

    /**
     * The same tag returns the same instance until removeClient or reInit drops it.
     */
    fun clientForTag(tag: String): WebSocketClient {
        var client = clientCache[tag];
        if (client == null) {
            client = WebSocketClient()
            clientCache[tag] = client
        }
        return client
    }

    /**
     * close() queues a close if the client is Open, and otherwise stops its reconnect timer. It is
     * removed from the cache either way, so network changes stop reconnecting it.
     */
    fun removeClient(tag: String) {
        clientCache[tag]?.apply {
            close()
            clientCache.remove(tag)
        }
    }

    /**
     *  初始化：建议在Application中初始化
     */
    fun init(context: Context, showLog: Boolean = false) {
        // The application context is kept so no Activity is held by this singleton.
        this.context = context.applicationContext
        NetworkObserver.NetworkChangeReceiver.registerReceiver(context)
        NetworkObserver.NetworkChangeReceiver.addObserver(netObserver)
        LogUtil.IS_DEBUG = showLog
    }

    /**
     * 重新初始化：
     * 如果不想自动连接，可以手动reInit，这样就不会连接了
     */
    fun reInit() {
        NetworkObserver.NetworkChangeReceiver.registerReceiver(context)
        // With the observer removed, network changes no longer trigger reconnects; later
        // clientForTag calls create fresh clients.
        NetworkObserver.NetworkChangeReceiver.removeObserver(netObserver)
        clientCache.forEach {
            it.value.close()
        }
        clientCache.clear()
    }

    /**
     * Each client decides from its own state and the network whether to reconnect.
     */
    private fun reconnect() {
        clientCache.forEach {
            it.value.reconnect()
        }
    }

    /**
     * socket 连接状态
     */
    enum class SocketState(state: Int) {
        Uninit(0),// 未连接
        Opening(1),// 正在建立连接
        Open(2),// 已经建立连接
        Closing(3),// 正在关闭连接
        Closed(4)// 已经关闭
    }

    /**
     * 网络连接监听
     */
    class NetObserver : NetworkObserver.NetStateChangeObserver {
        override fun onDisconnect() {
        }

        /**
         * Either network type coming back triggers a reconnect attempt on every cached client.
         */
        override fun onMobileConnect() {
            reconnect()
        }

        override fun onWifiConnect() {
            reconnect()
        }

    }
}
