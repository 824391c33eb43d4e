/*
 * Hashing and random helpers for request signing: sign sorts the parameter names, builds one
 * string from them and hashes it with getSHA256.
 */
package com.mivemex.base.api.http

import java.security.MessageDigest
import java.security.SecureRandom

/**
 * 请求签名与密码摘要
 */
object HttpVerifyUtils {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    /** SHA-256 摘要，小写十六进制 */
    @JvmStatic
    fun getSHA256(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun getRandomString(length: Int): String {
        val sb = StringBuilder(length)
        // Each character is drawn independently from the 62 letters and digits with SecureRandom,
        // and length 0 gives an empty string.
        repeat(length) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }

    /** 参数按 key 排序后拼成 key=value&key=value（多值以逗号连接），再取 SHA-256 */
    @JvmStatic
    fun sign(params: LinkedHashMap<String, List<String>>): String {
        // For {b:[2], a:[1,3]} the text is a=1,3&b=2, whatever order the keys were inserted in.
        val text = params.keys.sorted().joinToString("&") { "$it=${params[it]!!.joinToString(",")}" }
        return getSHA256(text)
    }
}
