/*
 * Exception wrapping a failure's cause with a mutable code, a message and a flag, which start as
 * null and false.
 */
package com.mivemex.base.api.http

/**
 * 请求异常：code 为服务端业务码或本地错误码，businessError 表示服务端返回的业务错误
 */
class ApiResponseThrowable(throwable: Throwable, var code: Int) : Exception(throwable) {
    var errorMsg: String? = null
    var businessError = false
}
