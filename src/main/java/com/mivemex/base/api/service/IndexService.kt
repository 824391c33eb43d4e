/*
 * Retrofit GETs that feed the home page: activity lists, unread message count, goods categories,
 * featured tags, headlines, hot goods and recommendations. Only getGoodsTypeList takes a query
 * map; every other call has no parameters, and each wraps its payload in ApiResponse.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.ActivityGoodsClassify
import com.mivemex.base.entity.GoodsClassify
import com.mivemex.base.entity.NewsActTitle
import com.mivemex.base.entity.RealTimeActivity
import com.mivemex.base.entity.RecommendAct
import com.mivemex.base.entity.SpecialActTitle
import com.mivemex.base.entity.UnReadCountBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface IndexService {

    /**
     * 获取主页热门商品列表
     */
    @GET("index/getActivityList")
    fun getActivityList(): Observable<ApiResponse<List<ActivityGoodsClassify>>>

    /**
     * 获取未读消息数
     */
    @GET("myzone/message/getMsgCount")
    fun getUnreadCount(): Observable<ApiResponse<UnReadCountBean>>

    /**
     * 获取主页活动分类
     */
    @GET("index/getGoodsTypeList")
    fun getGoodsTypeList(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<GoodsClassify>>>

    /**
     * 获取主页专题活动
     */
    @GET("index/getFeaturedTags")
    fun getFeaturedTags(): Observable<ApiResponse<List<SpecialActTitle>>>

    /**
     * 获取主页新品头条
     */
    @GET("index/getHeadline")
    fun getHeadline(): Observable<ApiResponse<List<NewsActTitle>>>

    /**
     * 获取主页实时动态
     */
    @GET("index/getHotGoods")
    fun getHotGoods(): Observable<ApiResponse<RealTimeActivity>>

    /**
     * 获取主页为你推荐
     */
    @GET("index/getRecommendedToYou")
    fun getRecommendedToYou(): Observable<ApiResponse<RecommendAct>>

}
