/*
 * Retrofit interface for goods endpoints: search keywords, product lists, brands, details,
 * favourites, recommendations, comments, share links and cart additions. Read-only calls are GETs
 * whose map entries become query parameters, while calls that change state (favouriting,
 * unfavouriting, adding to cart) are form-encoded POSTs whose map entries become form fields.
 * Every method returns an Observable of ApiResponse and its path is resolved against the base URL
 * of the Retrofit instance that creates it.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.entity.ShareInfo
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.GoodsEvaluate
import com.mivemex.base.entity.HistoryKeyWord
import com.mivemex.base.entity.ShopItemGoods
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface GoodsService {
    /**
     * 获取热搜关键字
     */
    @GET("goods/getSearchKeyword")
    fun getSearchKeyword(): Observable<ApiResponse<List<HistoryKeyWord>>>

    /**
     * 删除历史关键字
     */
    @GET("goods/deleteSearchKeyword")
    fun deleteSearchKeyword(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * 获取商品列表
     */
    @GET("goods/getGoodsList")
    fun getGoodsList(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<ShopItemGoods>>>

    /**
     * 获取品牌列表
     */
    @GET("goods/getGoodsBrandList")
    fun getGoodsBrandList(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<String>>>

    /**
     * 获取商品详情
     */
    @GET("goods/getGoodsDetail")
    fun getGoodsDetail(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<GoodsDetail>>

    /**
     * 商品收藏
     */
    @FormUrlEncoded
    @POST("goods/collectGoods")
    fun collectGoods(@FieldMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * 取消商品收藏
     */
    @FormUrlEncoded
    @POST("goods/cancelCollectGoods")
    fun cancelCollectGoods(@FieldMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * 推荐商品
     */
    @GET("goods/recommendGoods")
    fun recommendGoods(): Observable<ApiResponse<List<ShopItemGoods>>>

    /**
     * 关联商品
     */
    @GET("goods/getRelatedGoods")
    fun getRelatedGoods(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<List<ShopItemGoods>>>

    /**
     * Comments and share info are both looked up by query map and return a GoodsEvaluate and a
     * ShareInfo respectively.
     */
    @GET("goods/getGoodsComment")
    fun getGoodsComment(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<GoodsEvaluate>>

    @GET("goods/getGoodsShareUrl")
    fun getGoodsShareUrl(@QueryMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<ShareInfo>>

    /**
     * Like the favourite calls, this is a form POST, so the map is sent in the request body rather
     * than in the URL.
     */
    @FormUrlEncoded
    @POST("goods/addShoppingCart")
    fun addShoppingCart(@FieldMap param: @JvmSuppressWildcards Map<String, Any>): Observable<ApiResponse<Any>>
}
