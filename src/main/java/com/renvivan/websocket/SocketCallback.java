package com.renvivan.websocket;

import okio.ByteString;

/**
 * Receives connection events; text and binary messages arrive through separate onMessage
 * overloads.
 */
public interface SocketCallback {
    void onOpen();

    /**
     * 发生异常或者服务器 返回流截至时回调
     *
     * @param error 自定义的错误信息
     */
    void onClose(String error);

    /**
     * 当连接error回调后会进行重试,如果设置不进行重连,原样返回onClose
     */
    void onReconnect();

    /**
     * 回调字符串消息
     *
     * @param string
     */
    void onMessage(String string);

    /**
     * 回调字节类型消息
     *
     * @param message
     */
    void onMessage(ByteString message);
}
