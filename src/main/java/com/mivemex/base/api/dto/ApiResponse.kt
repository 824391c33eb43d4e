package com.mivemex.base.api.dto

/**
 * 接口统一返回结构：code 为 0 表示成功，msg 为提示信息，data 为数据，count 为列表总数
 */
class ApiResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
    var count: Int = 0

    val isSuccess: Boolean
        get() = code == 0
}
