/*
 * Holds the request-type codes for phone verification codes, plus a wrapper that sends them.
 * AuthCode.getCode puts the type and phone number into a map and passes the result through
 * RxAdapter's exception transformer.
 */
package com.mivemex.base.api.serviceApi

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.CommonService

import io.reactivex.Observable

/**
 * @desc 常用 请求
 */
object CommonApi {


    /**
     * 获取验证码 登录
     */
    const val PHONE_CODE_TYPE_LOGIN=1

    /**
     * 获取验证码 设置支付密码
     */
    const val PHONE_CODE_TYPE_SET_PAY_PWD=2

    /**
     * 获取验证码 修改手机号
     */
    const val PHONE_CODE_TYPE_CHANGE=3

    /**
     * 获取验证码 注销账号
     */
    const val PHONE_CODE_TYPE_CLOSE_ACCOUNT=4

    /**
     * 获取验证码 验证身份
     */
    const val PHONE_CODE_TYPE_VERIFY=5

    object AuthCode{
        /**
         * type is meant to be one of the PHONE_CODE_TYPE constants above. The keys "type" and
         * "phone" are the parameter names that CommonService.AuthCode receives.
         */
        fun getCode(type: Int, phoneNumber: String): Observable<ApiResponse<String>> {
            return RetrofitManager.instance
                    .getService(CommonService.AuthCode::class.java)
                    .getAuthCode(mapOf("type" to type, "phone" to phoneNumber))
                    .compose(RxAdapter.exceptionTransformer())
        }

    }

}
