/*
 * Declares the Retrofit endpoints under myzone/ for posts, comments, likes, votes, collections,
 * reports, follows and the message lists. Write calls are POSTs whose parameter map is sent as
 * form fields, and read calls are GETs whose map becomes the query string. Every call returns an
 * RxJava Observable of ApiResponse carrying the typed payload. Nothing is stored here, and each
 * method describes exactly one request.
 */
package com.mivemex.base.api.service

import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.bean.CommentBean
import com.mivemex.base.bean.IMAccBean
import com.mivemex.base.bean.LogisticsBean
import com.mivemex.base.bean.PinglunBean
import com.mivemex.base.bean.SystemMessageBean
import com.mivemex.base.bean.VoteBean
import com.mivemex.base.bean.ZanBean
import com.mivemex.base.entity.MyMessageItemEntity
import com.mivemex.base.entity.SecretCommentEntity
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.entity.SecretReportEntity
import com.mivemex.base.entity.SecretTopicEntity
import com.mivemex.base.entity.SecretUserEntity
import com.mivemex.base.entity.SecretUserInfoEntity

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface MomentService {
    @POST("myzone/movements/save")
    @FormUrlEncoded
    fun publishSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * Sends a POST with no form body. The id is URL-encoded into the path segment, so an id such
     * as "12/3" becomes "12%2F3" rather than adding a segment.
     */
    @POST("myzone/movements/{id}/del")
    fun deleteSecret(@Path("id") id: String): Observable<ApiResponse<Any>>

    /**
     * Mixes a path id with form fields. The Long is written into the URL in decimal, so 42 gives
     * myzone/movements/42/removeContent, and the map still travels as the form body.
     */
    @POST("myzone/movements/{id}/removeContent")
    @FormUrlEncoded
    fun deleteSecretComment(@Path("id") id: Long, @FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/movements/publishLike")
    @FormUrlEncoded
    fun likeSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/comments/saveComments")
    @FormUrlEncoded
    fun commentSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/comments/commentLike")
    @FormUrlEncoded
    fun likeComment(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/comments/commentReply")
    @FormUrlEncoded
    fun commentReply(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/quickBrush/vote")
    @FormUrlEncoded
    fun voteSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/collection/save")
    @FormUrlEncoded
    fun collectionSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/report/save")
    @FormUrlEncoded
    fun reportSecretOrComment(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    @POST("myzone/HXRegisterOrQuery")
    @FormUrlEncoded
    fun getIMAcc(@FieldMap param: Map<String, Any>): Observable<ApiResponse<IMAccBean>>

    @POST("myzone/inductive/save")
    @FormUrlEncoded
    fun noInterestSecret(@FieldMap param: Map<String, Any>): Observable<ApiResponse<Any>>

    /**
     * Unlike the other write calls here, the response payload is decoded as SecretDetailsEntity
     * rather than left as Any.
     */
    @POST("myzone/focus/saveFocus")
    @FormUrlEncoded
    fun focusUser(@FieldMap param: Map<String, Any>): Observable<ApiResponse<SecretDetailsEntity>>

    /**
     * GET parameter maps are appended as query pairs, so mapOf("page" to 1) becomes ?page=1. As
     * with form maps, null keys or values make Retrofit throw.
     */
    @GET("myzone/movements/all")
    fun getSecretList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("myzone/quickBrush/getPage")
    fun getSecretQuickBrush(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("myzone/topic/list")
    fun getSecretTopicList(): Observable<ApiResponse<List<SecretTopicEntity>>>

    /// 关注动态
    @GET("myzone/focus/focusPublish")
    fun getFocusSecretList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("myzone/collection/list")
    fun getCollectSecret(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("myzone/quickBrush/top")
    fun getTopSecretList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretItemEntity>>>

    @GET("myzone/dynamic/getDetailed")
    fun getSecretDetails(@QueryMap param: Map<String, Any>): Observable<ApiResponse<SecretDetailsEntity>>

    @GET("myzone/userInfo/get")
    fun getUserInfo(@QueryMap param: Map<String, Any>): Observable<ApiResponse<SecretUserInfoEntity>>

    /**
     * Shares its path with SecretService.getCommentList, which reads the same response as
     * List<CommentsBean>, so both entity types have to fit that one JSON shape.
     */
    @GET("myzone/dynamic/getComments")
    fun getSecretComment(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretCommentEntity>>>

    @GET("myzone/userInfo/getComments")
    fun getSecretComments(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretCommentEntity>>>


    @GET("myzone/message/getList")
    fun getSecretMessages(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<MyMessageItemEntity>>>

    @GET("myzone/focus/getFocus")
    fun focusOrFansList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<SecretUserEntity>>>

//    系统消息
    @GET("myzone/focus/getSystemMsg")
    fun getSystemMessage(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<SystemMessageBean>>>

//    审核消息
    @GET("myzone/message/getDelOrFailMsg")
    fun getShenheMessage(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<SystemMessageBean>>>

//    收到的评论
    @GET("myzone/focus/getComments")
    fun getPinglunList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<PinglunBean>>>

//    我发布的评论
    @GET("myzone/dynamic/getUserComments")
    fun getMyCom(@QueryMap param: Map<String, Any>): Observable<ApiResponse<List<CommentBean>>>

//    投票列表
    @GET("myzone/focus/getVoteList")
    fun getVoteList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<VoteBean>>>
//    点赞列表
    @GET("myzone/focus/getPraiseList")
    fun getZanList(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<ZanBean>>>

//    物流
    @GET("myzone/message/getExpressMsg")
    fun getLogistics(@QueryMap param: Map<String, Any>): Observable<ApiResponse<MutableList<LogisticsBean>>>

    /**
     * Takes no parameters, so every call requests the same URL with nothing added.
     */
    @GET("myzone/report/list")
    fun getReportList(): Observable<ApiResponse<List<SecretReportEntity>>>

}
