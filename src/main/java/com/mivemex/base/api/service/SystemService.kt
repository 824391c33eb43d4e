/*
 * Declares the Retrofit endpoints under system/ for app configuration, the getOssToken and
 * getOssSts data, banners, guide images, help entries, feedback, growth and currency rules, report
 * content, user levels and regions. Most are parameterless GETs. The rest take a query map, a
 * single query value or a single form field, and every result comes back as an Observable of
 * ApiResponse.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.AppConfigEntity
import com.mivemex.base.entity.GrowthKdThat
import com.mivemex.base.entity.GuideImageEntity
import com.mivemex.base.entity.HelpCenterEntity
import com.mivemex.base.entity.MyBanner
import com.mivemex.base.entity.OssConfigEntity
import com.mivemex.base.entity.OssTokenEntity
import com.mivemex.base.entity.ReportContentEntity
import com.mivemex.base.entity.UserLevelEntity
import com.mivemex.base.view.whell.bean.RegionCity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface SystemService {
    @GET("system/getConfig")
    fun getConfig(): Observable<ApiResponse<AppConfigEntity>>

    @GET("system/getOssToken")
    fun getOssToken(@QueryMap param: Map<String, Any>): Observable<ApiResponse<OssTokenEntity>>

    @GET("system/getOssSts")
    fun getOssSts(): Observable<ApiResponse<OssConfigEntity>>

    @GET("system/getBanner")
    fun getBanner(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<MyBanner>>>

    @GET("system/getGuide")
    fun getGuide(): Observable<ApiResponse<List<GuideImageEntity>>>


    @GET("system/getSystemHelp")
    fun getSystemHelp(): Observable<ApiResponse<List<HelpCenterEntity>>>


    @FormUrlEncoded
    @POST("system/feedback")
    fun feedback(@Field("content") content: String): Observable<ApiResponse<Any>>

    /**
     * getSystemGrowth and getSystemCurrency decode into the same GrowthKdThat element type from
     * different paths.
     */
    @GET("system/getSystemGrowth")
    fun getSystemGrowth(): Observable<ApiResponse<List<GrowthKdThat>>>

    @GET("system/getSystemCurrency")
    fun getSystemCurrency(): Observable<ApiResponse<List<GrowthKdThat>>>

    /**
     * The Int becomes a query pair, so mode = 2 requests system/getSystemInform?mode=2.
     */
    @GET("system/getSystemInform")
    fun getSystemInform(@Query("mode") mode: Int): Observable<ApiResponse<List<ReportContentEntity>>>

    @GET("system/getUserLevelConfig")
    fun getUserLevelConfig(): Observable<ApiResponse<List<UserLevelEntity>>>
    @GET("system/getSystemRegion")
    fun getSystemRegion(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<RegionCity>>>
}
