/*
 * Declares the Retrofit endpoints for secret posts, mostly under secret/, covering publishing,
 * deleting, liking, commenting, voting, sharing, collecting, reporting and reading messages. It
 * also declares a few myzone/ comment and reply calls. Writes are form-encoded POSTs and reads are
 * GETs with query maps, and all of them return an Observable of ApiResponse with the payload type
 * each call expects. Reply data uses one nested type: getReCommentList returns a whole
 * ReCommentsBean, while reComment returns a single ReCommentsBean.MyzoneReplyCommentDtosDTO.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.entity.CommentsBean
import com.mivemex.base.entity.MyMessageItemEntity
import com.mivemex.base.entity.ReCommentsBean
import com.mivemex.base.entity.SecretCommentEntity
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretItemEntity

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface SecretService {
    @POST("secret/publishSecret")
    @FormUrlEncoded
    fun publishSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/deleteSecret")
    @FormUrlEncoded
    fun deleteSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/deleteSecretMessage")
    @FormUrlEncoded
    fun deleteSecretMessage(@FieldMap param: Map<String, Any?>): Observable<ApiResponse<Any>>

    @POST("secret/likeSecret")
    @FormUrlEncoded
    fun likeSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/commentSecret")
    @FormUrlEncoded
    fun commentSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/likeComment")
    @FormUrlEncoded
    fun likeComment(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * Posts to a myzone/ path even though it sits among secret/ calls, and decodes the payload as
     * one reply DTO rather than Any.
     */
    @POST("myzone/comments/replyComment")
    @FormUrlEncoded
    fun reComment(@FieldMap param: Map<String, Any>): Observable<ApiResponse<ReCommentsBean.MyzoneReplyCommentDtosDTO>>

    @POST("secret/dislikeSecret")
    @FormUrlEncoded
    fun dislikeSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/shareSecret")
    @FormUrlEncoded
    fun shareSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/voteSecret")
    @FormUrlEncoded
    fun voteSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/collectionSecret")
    @FormUrlEncoded
    fun collectionSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/reportSecret")
    @FormUrlEncoded
    fun reportSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("secret/reportComment")
    @FormUrlEncoded
    fun reportComment(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @GET("secret/getSecretList")
    fun getSecretList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("secret/getMyCollectSecret")
    fun getMyCollectSecret(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("secret/getSecretDetails")
    fun getSecretDetails(@QueryMap param: Map<String, Any>): Observable<ApiResponse<SecretDetailsEntity>>

    //评论列表
    @GET("myzone/dynamic/getComments")
    fun getCommentList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<CommentsBean>>>

    @GET("myzone/comments/queryReply")
    fun getReCommentList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<ReCommentsBean>>

    @GET("secret/getSecretComment")
    fun getSecretComment(@QueryMap param: Map<String, Any?>): Observable<ApiResponse<List<SecretCommentEntity>>>

    @GET("secret/getUserSecretRecord")
    fun getUserSecretRecord(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("secret/getSecretMessage")
    fun getSecretMessage(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<MyMessageItemEntity>>>

    @POST("secret/readSecretMessage")
    @FormUrlEncoded
    fun readSecretMessage(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>
}
