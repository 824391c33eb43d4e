/*
 * Common supertype of everything the client's send queue can hold.
 */
package com.renvivan.websocket

abstract class Message
