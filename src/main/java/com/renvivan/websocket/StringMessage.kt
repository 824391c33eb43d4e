/*
 * Wraps a text payload so it can go through the send queue.
 */
package com.renvivan.websocket

class StringMessage(val content: String) : Message()
