package com.aldero.shop.app.socket

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.renvivan.websocket.WebSocketKit
import com.mivemex.base.API
import com.mivemex.base.api.Configs

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class SocketService : Service() {


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        initSocket()
    }

    private fun initSocket() {
        // The kit is initialised before defaultClient is configured or used.
        WebSocketKit.init(this, false)
        initClient()
        // At startup the socket connects only if a user is already logged in.
        if (Configs.userInfo != null) {
            WebSocketKit.defaultClient().url = API.api.socketUrl()!!
            WebSocketKit.defaultClient().startConnect()
        }


        // Logout (null user) closes the socket, and each login reconnects with a fresh socket URL.
        Configs.userInfoObserver.observeForever {
            if (it == null) {
                WebSocketKit.defaultClient().close()
            } else {
                WebSocketKit.defaultClient().url = API.api.socketUrl()!!
                WebSocketKit.defaultClient().startConnect()
            }
        }
    }


    private fun initClient() {
        val okHttpClient = OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS).build()
        WebSocketKit.defaultClient().okHttp = okHttpClient
    }





    override fun onDestroy() {
        WebSocketKit.reInit()
        super.onDestroy()
    }
}
