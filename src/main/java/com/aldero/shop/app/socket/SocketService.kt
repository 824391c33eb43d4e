/*
 * A background service that owns the app's single WebSocket connection. On creation it configures
 * the shared client and registers a listener that passes text frames to ImMessageHelper. It
 * connects only while a user is signed in. After that it follows changes to the signed-in user,
 * connecting on login and closing on logout.
 */
package com.aldero.shop.app.socket

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.renvivan.websocket.SocketCallback
import com.renvivan.websocket.WebSocketKit
import com.mivemex.base.API
import com.mivemex.base.api.Configs
import com.mivemex.base.api.interceptor.ServerInterceptor

import java.util.concurrent.TimeUnit

import androidx.lifecycle.Observer
import okhttp3.OkHttpClient
import okio.ByteString

class SocketService : Service() {


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        initSocket()
    }

    /**
     * The OkHttp client is set and the listener added before any connect, so the first connection
     * already uses that client and delivers messages.
     */
    private fun initSocket() {
        WebSocketKit.init(this, false)
        initClient()
        // 收到的消息交给 ImMessageHelper 解析，再由 RxBus 分发给聊天页
        WebSocketKit.defaultClient().addListener(receiver)
        if (Configs.userInfo != null) {
            WebSocketKit.defaultClient().setUrl(API.api.socketUrl()!!)
            WebSocketKit.defaultClient().startConnect()
        }


        // The observer is registered after the first connect check and stays active until
        // onDestroy removes it.
        Configs.userInfoObserver.observeForever(userObserver)
    }

    /**
     * A null user means logged out, so the socket closes; any non-null value sets the URL again
     * and reconnects.
     */
    private val userObserver = Observer<Any?> {
        if (it == null) {
            WebSocketKit.defaultClient().close()
        } else {
            WebSocketKit.defaultClient().setUrl(API.api.socketUrl()!!)
            WebSocketKit.defaultClient().startConnect()
        }
    }


    private fun initClient() {
        // A ping every 30 seconds keeps the connection alive between messages.
        val okHttpClient = OkHttpClient.Builder().addInterceptor(ServerInterceptor())
            .pingInterval(30, TimeUnit.SECONDS).build()
        WebSocketKit.defaultClient().setOkHttp(okHttpClient)
    }





    private val receiver = object : SocketCallback {
        override fun onOpen() {
        }

        override fun onClose(error: String) {
        }

        override fun onReconnect() {
        }

        override fun onMessage(string: String) {
            ImMessageHelper.parseMessage(string)
        }

        // Binary frames are ignored.
        override fun onMessage(message: ByteString) {
        }
    }

    override fun onDestroy() {
        // The observer is removed before reInit, so a later user change cannot reconnect a client
        // that is being torn down.
        Configs.userInfoObserver.removeObserver(userObserver)
        WebSocketKit.reInit()
        super.onDestroy()
    }
}
