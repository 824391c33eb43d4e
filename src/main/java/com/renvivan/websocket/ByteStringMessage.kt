/*
 * Wraps a binary payload so it can go through the send queue.
 */
package com.renvivan.websocket

import okio.ByteString

class ByteStringMessage(val content: ByteString) : Message()
