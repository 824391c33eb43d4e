/*
 * Carries a push type and untyped content. Each check tests a half-open thousand range, so type
 * 3010 is an order message.
 */
package com.mivemex.base.entity

data class PushMessage(val type : Int = 0, val content : Any? = null) {
    fun isShopMessage() : Boolean {
        return type in 2000 until 3000
    }

    fun isOrderMessage() : Boolean {
        return type in 3000 until 4000
    }

    fun isSecretMessage() : Boolean {
        return type in 4000 until 5000
    }

    fun isSystemMessage() : Boolean {
        return type in 5000 until 6000
    }
}
