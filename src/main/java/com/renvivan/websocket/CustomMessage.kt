/*
 * Base for queued text messages whose string is built only when sent.
 */
package com.renvivan.websocket

/**
 * 自定义的发送消息：
 * 如果发送文本消息的时候需要携带一些参数，可以继承这个类，实现带参消息的发送，
 * 如果不需要参数或参数可以直接写在消息字符串中，可以直接使用StringMessage或者调用WebSocketClient的send方法
 */
abstract class CustomMessage : Message() {
    abstract fun content(): String
}
