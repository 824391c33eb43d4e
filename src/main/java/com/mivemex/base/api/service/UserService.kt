/*
 * Declares the Retrofit endpoints under the person/ and tadpole/ paths: verification, profile,
 * coupons, blocking, follows, collections, evaluations, addresses, wallet, pay password, recharge,
 * withdrawal and tasks. Reads use GET with a @QueryMap, whose entries become URL query parameters.
 * Writes use POST with @FormUrlEncoded and a @FieldMap, so the same kind of map is sent as a
 * form-encoded body instead. Every method returns an RxJava Observable of ApiResponse, and its
 * type argument tells the converter how to parse the payload. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that builds this interface.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.CollectionGood
import com.mivemex.base.entity.CollectionTopic
import com.mivemex.base.entity.Coupon
import com.mivemex.base.entity.Follow
import com.mivemex.base.entity.GrowthTrackInfo
import com.mivemex.base.entity.MissionsBean
import com.mivemex.base.entity.MyGoodsEvaluate
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.entity.ReceiveAddress
import com.mivemex.base.entity.UserBlack
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.entity.VerifyToken
import com.mivemex.base.entity.WalletDetail

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from writing wildcard types into these methods' generic signatures, so Retrofit's
 * reflection sees the Map and response types as declared. The annotation is repeated on each map
 * value type for the same reason.
 */
@JvmSuppressWildcards
interface UserService {

    @FormUrlEncoded
    @POST("person/getAppVerifyToken")
    fun getAppVerifyToken(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<VerifyToken>>

    @FormUrlEncoded
    @POST("person/getVerifyResult")
    fun getVerifyResult(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getUserInfo")
    fun getUserInfo(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<UserInfo>>

    @FormUrlEncoded
    @POST("person/updateProfile")
    fun updateProfile(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getAvailableCoupons")
    fun getAvailableCoupons(): Observable<ApiResponse<List<Coupon>>>

    @FormUrlEncoded
    @POST("person/exchangeCoupons")
    fun exchangeCoupons(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getMyCoupon")
    fun getMyCoupon(): Observable<ApiResponse<List<Coupon>>>

    @FormUrlEncoded
    @POST("person/deleteInvalidCoupon")
    fun deleteInvalidCoupon(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>


    @FormUrlEncoded
    @POST("person/blackUser")
    fun blackUser(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/deleteBlack")
    fun deleteBlack(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getMyBlackUser")
    fun getMyBlackUser(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<UserBlack>>>

    @FormUrlEncoded
    @POST("person/addFollow")
    fun addFollow(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/cancelFollow")
    fun cancelFollow(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getMyFollow")
    fun getMyFollow(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<Follow>>>

    @GET("person/getMyFans")
    fun getMyFans(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<Follow>>>

    /**
     * Shares its path with getMyCollectTopic. The two differ only in the element type that the
     * response list is parsed into, so the caller's query map is all that separates a goods
     * request from a topic request.
     */
    @GET("person/getMyCollect")
    fun getMyCollectGoods(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<CollectionGood>>>

    @GET("person/getMyCollect")
    fun getMyCollectTopic(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<CollectionTopic>>>

    @GET("person/getMyEvaluation")
    fun getMyEvaluation(): Observable<ApiResponse<List<MyGoodsEvaluate>>>

    @GET("person/getReceivingAddress")
    fun getReceivingAddress(): Observable<ApiResponse<List<ReceiveAddress>>>

    @FormUrlEncoded
    @POST("person/addReceivingAddress")
    fun addReceivingAddress(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/editReceivingAddress")
    fun editReceivingAddress(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/delReceivingAddress")
    fun delReceivingAddress(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @GET("person/getMyGrowthTrajectory")
    fun getMyGrowthTrajectory(): Observable<ApiResponse<List<GrowthTrackInfo>>>

    @GET("person/getWalletDetail")
    fun getWalletDetail(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<WalletDetail>>>

    @FormUrlEncoded
    @POST("person/updatePayPassword")
    fun updatePayPassword(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/setPayPwd")
    fun setPayPwd(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    /**
     * Posts to the same path as rechargeMoneyByAlipay. This variant parses data as a
     * PayOrderResultInfo object, while the Alipay one expects a plain String, so the field map
     * must pick a channel whose reply fits the method called.
     */
    @FormUrlEncoded
    @POST("person/rechargeMoney")
    fun rechargeMoneyByWechat(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<PayOrderResultInfo>>

    @FormUrlEncoded
    @POST("person/rechargeMoney")
    fun rechargeMoneyByAlipay(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<String>>

    @FormUrlEncoded
    @POST("person/withdrawMoney")
    fun withdrawMoney(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("person/cancelBlack")
    fun cancelBlack(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    /**
     * Uses the tadpole/ prefix, like signIn and videoAd below. The task list arrives as one
     * MissionsBean rather than a list.
     */
    @GET("tadpole/getTaskList")
    fun getMession(@QueryMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<MissionsBean>>

    @FormUrlEncoded
    @POST("tadpole/signTask")
    fun signIn(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>

    /**
     * The method name does not match its path: it posts to tadpole/taskReward.
     */
    @FormUrlEncoded
    @POST("tadpole/taskReward")
    fun videoAd(@FieldMap param: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Any>>
}
