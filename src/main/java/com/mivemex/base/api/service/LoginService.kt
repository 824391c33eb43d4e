/*
 * Retrofit endpoints for account handling: quick and password phone login, third-party login,
 * phone number change, logout, account binding and cancellation, version config and app
 * information upload. Login calls return UserInfo; most other calls return ApiResponse<Any>, where
 * only success or failure matters.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.bean.MimiStatueBean
import com.mivemex.base.entity.UserInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * phoneLogin and thirdLogin post to the same user/login path, so the fields in the map alone tell
 * the two requests apart.
 */
@JvmSuppressWildcards
interface LoginService {

    /**
     * 手机号快捷登录
     */
    @FormUrlEncoded
    @POST("user/fastLogin")
    fun fastPhoneLogin(@FieldMap param: Map<String, String>): Observable<ApiResponse<UserInfo>>

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun phoneLogin(@FieldMap param: Map<String, String>): Observable<ApiResponse<UserInfo>>

    /**
     * 修改绑定手机号验证
     */
    @FormUrlEncoded
    @POST("user/validationPhone")
    fun validationPhone(@FieldMap param: Map<String, String>): Observable<ApiResponse<Any>>

    /**
     * 修改绑定手机号
     */
    @FormUrlEncoded
    @POST("user/changePhone")
    fun changePhone(@FieldMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun thirdLogin(@FieldMap param: Map<String, String>): Observable<ApiResponse<UserInfo>>

    /**
     * 注销登录
     */
    @POST("user/logout")
    fun logout(): Observable<ApiResponse<Any>>

    /**
     * 解绑/绑定第三方账号
     */
    @FormUrlEncoded
    @POST("user/bindThirdAccount")
    fun bindThirdAccount(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>



    /**
     * Version config is a parameterless GET that returns MimiStatueBean.
     */
    @GET("system/getVersionMessage")
    fun getShowConfig(): Observable<ApiResponse<MimiStatueBean>>

    @FormUrlEncoded
    @POST("user/accountCancellation")
    fun closeLoginAccount(@FieldMap params: Map<String, String>): Observable<ApiResponse<Any>>

    /**
     * App information is sent as form fields whose values may be of any type; Retrofit converts
     * each value to a string.
     */
    @FormUrlEncoded
    @POST("user/uploadAppInformation")
    fun uploadAppInformation(@FieldMap params: Map<String, Any>): Observable<ApiResponse<Any>>
}
