/*
 * Keeps one OkHttp WebSocket connection, queues outgoing messages and relays socket events to
 * listeners on the main thread. Callers set url, config and optionally an OkHttpClient, then call
 * startConnect, which opens the socket and schedules a repeating reconnect check on the main
 * looper. When OkHttp reports the socket open, a single-thread executor drains the bounded queue
 * in order and writes each message to the socket. Close or failure shuts that executor down. The
 * state field is written from OkHttp callbacks and read by reconnect, isConnect and close, and it
 * decides what each of those calls does.
 */
package com.renvivan.websocket

import android.os.Handler
import android.os.Looper
import com.renvivan.websocket.util.LogUtil
import com.renvivan.websocket.util.NetworkObserver
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * WebSocket客户端：维护socket相关，可自己创建实例，也可以通过WebSocketKit类统一管理
 */
class WebSocketClient {
    /**
     * Replaced on every createSocket; the sender thread writes to whichever socket is current and
     * skips writes while it is null.
     */
    var webSocket: WebSocket? = null
    private var config = Config.Builder().build()
    /**
     * Holds at most 32 messages; sendMessage evicts the oldest when it is full.
     */
    private val queue = LinkedBlockingDeque<Message>(32)
    private var url: String = ""
    private val listeners = arrayListOf<SocketCallback>()
    /**
     * Built from config on the first createSocket unless setOkHttp supplied one; later setConfig
     * calls don't rebuild it.
     */
    private var client: OkHttpClient? = null
    private var executorService: ExecutorService? = null

    /**
     * Written on OkHttp's callback threads and read from the main thread and callers, hence
     * volatile.
     */
    @Volatile
    var state = WebSocketKit.SocketState.Uninit

    private val mainHandle: Handler = Handler(Looper.getMainLooper())

    /**
     * Runs on the main looper; each run tries one reconnect and then reposts itself, so it repeats
     * every reconnect interval until close removes it.
     */
    private val reconnectTask = Runnable {
        reconnect();
        checkReconnect() //继续检测是否关闭，是否需要继续重连
    }

    // 外部需要调用的方法
    ///////////////////////////////////////////////////////////////////////////
    fun setUrl(url: String): WebSocketClient {
        this.url = url
        return this
    }

    fun setConfig(config: Config): WebSocketClient {
        this.config = config
        return this
    }

    /**
     * A supplied client is used as is, so config's SSL and ping settings don't apply to it.
     */
    fun setOkHttp(client: OkHttpClient): WebSocketClient {
        this.client = client
        return this
    }
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 建立连接
     */
    fun startConnect() {
        if (url.isNullOrEmpty()) {
            LogUtil.e(config.logTag, "=========startConnect========url is null or empty!")
            return
        }
        // Messages queued before this call are discarded rather than sent on the new socket.
        queue.clear()
        createSocket()
        checkReconnect()
    }

    fun isConnect(): Boolean {
        return state == WebSocketKit.SocketState.Open
    }

    /**
     * 进行一次自动重连尝试
     */
    fun reconnect() {
        // Only Closing or Closed qualify, and only with network: Uninit means startConnect never
        // ran, and Opening or Open needs no new socket. WebSocketKit.init must have set the
        // context first, or reading it throws.
        if (state != WebSocketKit.SocketState.Uninit &&
            state != WebSocketKit.SocketState.Open &&
            state != WebSocketKit.SocketState.Opening &&
            NetworkObserver.isNetAvailable(WebSocketKit.context)
        ) {
            // Listeners get onReconnect posted before the new socket is requested.
            handleReconnect()
            createSocket()
        }
    }

    private fun checkReconnect() {
        // Removing first keeps at most one pending reconnectTask, even when startConnect is called
        // repeatedly.
        mainHandle.removeCallbacks(reconnectTask)
        if (config.autoReconnect) {
            // Example: an interval of 5 in TimeUnit.SECONDS posts the task 5000 ms later.
            mainHandle.postDelayed(reconnectTask, config.reconnectIntervalTimeUnit.toMillis( config.reconnectInterval))
        }
    }

    private fun createSocket() {
        if (client == null) {
            createClient()
        }
        // Set before newWebSocket so a reconnect check won't start a second socket while this one
        // connects.
        state = WebSocketKit.SocketState.Opening
        webSocket = client!!.newWebSocket(createRequest(), mClientListener)
    }

    private fun createClient() {
        val builder = OkHttpClient.Builder()
        // Custom TLS applies only when both the factory and the trust manager are set.
        if (config.sslSocketFactory != null && config.trustManager != null) {
            builder.sslSocketFactory(config.sslSocketFactory!!, config.trustManager!!)
        }
        if (config.enablePing) {
            builder.pingInterval(config.pingInterval, TimeUnit.SECONDS)
        }
        client = builder.build()
    }

    private fun createRequest(): Request {
        // Throws instead of building a request when the url was cleared after startConnect.
        if (url.isNullOrEmpty()) {
            throw NullPointerException("url can't be null or empty")
        }
        return Request.Builder().url(url).build()
    }

    /**
     * 各种发送消息的重载方法
     */
    fun send(message: ByteString) {
        sendMessage(ByteStringMessage(message))
        return
    }

    fun send(message: String) {
        sendMessage(StringMessage(message))
        return
    }

    /**
     * Synchronized so concurrent senders can't both pass the capacity check and then have add
     * throw IllegalStateException on a full deque.
     */
    @Synchronized
    fun sendMessage(message: Message) {
        // Example: with 32 pending, the oldest is dropped and the new message becomes the 32nd.
        if (queue.remainingCapacity() < 1) {
            queue.removeFirst()
        }
        queue.add(message)
    }

    /**
     * 关闭连接：immediate为false时，以关闭消息的形式排队处理
     */
    fun close(immediate: Boolean = false) {
        // Unless Open, this only stops the reconnect timer. A non-immediate close waits behind
        // messages already queued, so they are sent first.
        if (isConnect()) {
            // Discards pending messages, stops reconnecting, sends code 1001 and interrupts the
            // sender thread.
            if (immediate) {
                queue.clear()
                mainHandle.removeCallbacks(reconnectTask)
                webSocket?.close(1001, "client requests close!")
                executorService?.shutdownNow()
            } else {
                // The sender thread handles this by calling close(true) itself.
                sendMessage(CloseMessage())
            }
        } else {
            mainHandle.removeCallbacks(reconnectTask)
        }
    }

    /**
     * 在单独的线程中循环取出队列中的消息并发送
     */
    private fun takeMessageSend() {
        // Stopping the previous sender and clearing its leftovers leaves one thread draining the
        // queue for the new socket.
        if (executorService != null) {
            queue.clear()
            executorService?.shutdownNow()
        }
        executorService = Executors.newSingleThreadExecutor()
        executorService?.execute {
            try {
                while (true) {
                    // Blocks until a message arrives; shutdownNow interrupts it here, ending the
                    // loop through the InterruptedException catch.
                    var message = queue.take()
                    // The first matching branch wins; Message subclasses that match no branch are
                    // logged and skipped.
                    when (message) {
                        is CloseMessage -> {
                            LogUtil.d(config.logTag, "=========queue===${queue.size}===CloseMessage")
                            // If still Open, this shuts down this same executor, so the next take
                            // is interrupted and the loop ends.
                            close(true)
                        }
                        is StringMessage -> {
                            LogUtil.d(config.logTag, "=========queue===${queue.size}===TextMessage=${message.content}")
                            webSocket?.send(message.content)
                        }
                        is ByteStringMessage -> {
                            LogUtil.d(config.logTag, "=========queue===${queue.size}===ByteMessage=${message.content}")
                            webSocket?.send(message.content)
                        }
                        is CustomMessage -> {
                            // content() runs only now, on the sender thread.
                            val content = message.content()
                            LogUtil.d(config.logTag, "=========queue===${queue.size}===CustomMessage=$content")
                            webSocket?.send(content)
                        }
                        else -> {
                            LogUtil.d(config.logTag, "=========takeMessageSend====$message can't be send")
                        }
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * On a reopen the earlier executor still exists, so takeMessageSend clears messages queued
     * while disconnected.
     */
    private fun handleOpen() {
        takeMessageSend()
        // Listener calls are posted to the main thread because OkHttp invokes this on its own
        // thread.
        mainHandle.post {
            listeners.forEach { callback ->
                callback.onOpen()
            }
        }

    }

    private fun handleReconnect() {
        mainHandle.post {
            listeners.forEach { callback ->
                callback.onReconnect()
            }
        }

    }

    private fun handleClose(reason: String) {
        // Stops the sender; queued messages stay until the next open or startConnect clears them.
        executorService?.shutdownNow()
        mainHandle.post {
            listeners.forEach {
                it.onClose(reason)
            }
        }

    }

    private fun handleReceive(message: String) {
        mainHandle.post {
            listeners.forEach { callback ->
                callback.onMessage(message)
            }
        }

    }

    private fun handleReceive(bytes: ByteString) {
        mainHandle.post {
            listeners.forEach { callback ->
                callback.onMessage(bytes)
            }
        }

    }

    /**
     * 添加监听器
     */
    fun addListener(webSocketListener: SocketCallback) {
        // contains uses equals, so an equal listener is not added twice.
        if (listeners.contains(webSocketListener)) {
            return
        }
        listeners.add(webSocketListener)
    }

    /**
     * 去除监听器
     */
    fun removeListener(webSocketListener: SocketCallback) {
        if (listeners.contains(webSocketListener)) {
            listeners.remove(webSocketListener)
        }
    }

    /**
     * 清除所有监听器
     */
    fun clearListener() {
        listeners.clear();
    }

    /**
     * Callbacks run on OkHttp's threads; each sets state first and then hands off to the handle
     * methods, which post to the main thread.
     */
    private val mClientListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            LogUtil.d(config.logTag, "=========onOpen========")
            state = WebSocketKit.SocketState.Open
            handleOpen()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            LogUtil.d(config.logTag, "=========onMessage========message=$text")
            handleReceive(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary payloads are logged as base64 text.
            LogUtil.d(config.logTag, "=========onMessage========message=${bytes.base64()}")
            handleReceive(bytes)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.d(config.logTag, "=========onClosing====code=$code====reason=$reason")
            // Closing already makes reconnect eligible, while the sender keeps running until
            // onClosed.
            state = WebSocketKit.SocketState.Closing
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtil.d(config.logTag, "=========onClosed====code=$code====reason=$reason")
            state = WebSocketKit.SocketState.Closed
            handleClose(reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtil.d(config.logTag,"=========onFailure====url=" + webSocket.request().url.toUrl() + ">>>>> reason=" + t.message)
            // Failure is treated like a close, so the next reconnect check can pick it up.
            state = WebSocketKit.SocketState.Closed
            // A throwable without a message gives an empty reason.
            handleClose(t.message ?: "")
        }

    }
}
