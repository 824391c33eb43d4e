package com.renvivan.websocket

/**
 * 关闭连接的消息
 */
class CloseMessage : Message()
