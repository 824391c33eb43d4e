/*
 * Wraps the post, comment, follow and message endpoints of MomentService as RxJava observables and
 * passes their results to an MVP view. Model builds a parameter map for each request, gets the
 * service from RetrofitManager.instance and composes the call with
 * RxAdapter.exceptionTransformer(). Most user-scoped methods default userId to Configs.userId, and
 * Kotlin reads that default afresh on each call. Presenter gets that Model through getModel,
 * subscribes, sends results to view.responseCallback tagged with the caller's from value or sends
 * errors to view.responseError, and registers every subscription with addDisposable. Two Model
 * methods chain requests: a post with images uploads them first, and the combined list loads
 * pinned posts before the normal page.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.api.Configs
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.entity.PublishSecretData
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.MomentService
import com.mivemex.base.api.util.Pager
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
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.util.UploadManager
import com.mivemex.library_tool.tools.MapUtil
import io.reactivex.Observable

/**
 * Holds no state of its own and only namespaces the nested Model and Presenter.
 */
class MomentMvp {
    /**
     * Has no fields, so every method builds its parameters afresh. Each method returns an
     * Observable built on a MomentService call, and the HTTP work runs only when something
     * subscribes, as Presenter does below.
     */
    class Model : CommonMvp.Model() {
        /**
         * 创建
         */
        fun publishSecret(data: PublishSecretData): Observable<ApiResponse<Any>> {
            // Publishing branches on the image list. A non-empty list is uploaded first and the
            // upload results go out with the post. A null or empty list skips the upload, and the
            // data is sent as given.
            val image = data.image
            if (image != null && image.isNotEmpty()) {
                // The upload results are written onto this copy, so reassigning image and medias
                // below leaves the caller's data object's own fields unchanged.
                val imageRes = data.copy()
                // Null entries are dropped before the upload, so a list of three images with one
                // null gives two uploads. The images go as UploadManager.ResourceType.Image under
                // UploadManager.Module.Forum.
                return compressAndUploadRes(UploadManager.ResourceType.Image, UploadManager.Module.Forum, image.filterNotNull())
                        .flatMap {
                            // Builds one string per upload result, in the order the results
                            // arrive. A null result becomes an empty string rather than being
                            // dropped, so the list keeps one entry per result.
                            val mImages = it.map { it.result ?: "" }
                            imageRes.image = mImages.toMutableList()
                            // imageString() is called on the copy right after image is set to the
                            // uploaded values, so medias is built from them and not from the local
                            // file entries. Keep this order if these steps are changed.
                            imageRes.medias = imageRes.imageString()
                            // image is cleared once medias holds the uploaded values, so the copy
                            // passed on carries them through medias.
                            imageRes.image = null
                            Observable.just(imageRes)
                        }
                        .flatMap {
                            val service = RetrofitManager.instance.getService(MomentService::class.java)
                            // The request map is built from the updated copy, not from data, so it
                            // holds the new medias value. If this step fails, the error goes down
                            // the chain like a failed upload.
                            val params = MapUtil.bean2MapExcludeNull(it)
                            service.publishSecret(params).compose(RxAdapter.exceptionTransformer())
                        }

            } else {
                // With no images there is no upload step, and the map is built straight from the
                // caller's data.
                val service = RetrofitManager.instance.getService(MomentService::class.java)
                val params = MapUtil.bean2MapExcludeNull(data)
                return service.publishSecret(params).compose(RxAdapter.exceptionTransformer())
            }
        }

        /**
         * 列表
         */
        fun getSecretList(type: Int, pager: Pager, userId: Long? = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // userId is nullable here. A null id is sent as an empty string, so the String-to-Any
            // map never holds null. page and pageSize are taken from pager.page and pager.limit.
            val params = mutableMapOf<String, Any>(
                    "type" to type,
                    "page" to pager.page,
                    "pageSize" to pager.limit,
                    "userId" to (userId ?: "")
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 列表(置顶帖子+正常帖子)
         */
        fun getSecretAllList(type: Int, pager: Pager, userId: Long = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // Pinned posts are requested only on the first page of type 1. Every other page or
            // type gets a ready-made response whose data is an empty list, so the chain below has
            // the same shape either way.
            val topList: Observable<ApiResponse<List<SecretItemEntity>>>
            if (pager.isFirstPage() && type == 1) {
                topList = getTopSecretList(userId)
            } else {
                topList = Observable.just(ApiResponse<List<SecretItemEntity>>().also {
                    it.data = emptyList()
                })
            }
            // Collects pinned posts first and then normal posts. It is created once per call of
            // this method and filled by both flatMap steps in turn.
            val mData = mutableListOf<SecretItemEntity>()
            // The normal list is requested only after the pinned list has emitted, so the two
            // requests run one after the other. An error in either one ends the whole chain with
            // that error.
            return topList.flatMap {
                // Null data counts as no pinned posts, so a missing body does not stop the normal
                // page from loading.
                mData.addAll(it.data ?: emptyList())
                return@flatMap getSecretList(type, pager, userId)
            }
                    .flatMap {
                        // Example: 2 pinned posts and a page of 10 give 12 items, with the pinned
                        // ones first. On page 2 of the same type, the pinned step adds nothing, so
                        // only the 10 normal posts come back.
                        mData.addAll(it.data ?: emptyList())
                        // The response emitted is the one from getSecretList with its data swapped
                        // for the merged list. All its other fields come from the normal-list
                        // request, not from the pinned one.
                        it.data = mData
                        Observable.just(it)
                    }
        }

        /**
         * 点赞
         */
        fun likeSecret(id: Long, userId: Long = Configs.userId, status: Int): Observable<ApiResponse<Any>> {
            // userId sits before the required status, so a caller that leaves userId at its
            // default must pass status by name.
            val params = mutableMapOf<String, Any>(
                    "id" to id,
                    "status" to status,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .likeSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 帖子 删除
         */
        fun deleteSecret(id: String): Observable<ApiResponse<Any>> {
            // The post id is a String here, while it is a Long elsewhere. It goes straight to the
            // service without a parameter map.
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .deleteSecret(id)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 发表评论
         */
        fun commentSecret(id: Long, comment: String, userId: Long = Configs.userId): Observable<ApiResponse<Any>> {
            // The post id goes out under the key movementId, not id or publishId.
            val params = mapOf<String, Any>(
                    "movementId" to id,
                    "comment" to comment,
                    "userId" to userId

            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .commentSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 点赞评论
         */
        fun likeComment(id: Long, userId: Long = Configs.userId, status: Int): Observable<ApiResponse<Any>> {
            // Uses the same keys as likeSecret but calls the comment-like endpoint. As there, a
            // caller that omits userId must pass status by name.
            val params = mutableMapOf<String, Any>(
                    "id" to id,
                    "status" to status,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .likeComment(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 获取评论列表
         */
        fun getSecretComment(id: Long, userId: Long = Configs.userId, pager: Pager): Observable<ApiResponse<List<SecretCommentEntity>>> {
            // page follows pager, but pageSize is fixed at 1000 whatever pager.limit is, so page 1
            // asks for up to 1000 comments in one response. The post id goes under publishId.
            val params = mapOf<String, Any>(
                    "publishId" to id,
                    "userId" to userId,
                    "page" to pager.page,
                    "pageSize" to 1000
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretComment(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 删除评论
         */
        fun deleteSecretComment(articleId: Long): Observable<ApiResponse<Any>> {
            // The id is sent twice: as the service call's first argument and in the map under the
            // key articletId.
            val params = mapOf<String, Any>(
                    "articletId" to articleId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .deleteSecretComment(articleId, params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 话题列表
         */
        fun getSecretTopicList(pager: Pager): Observable<ApiResponse<List<SecretTopicEntity>>> {
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretTopicList()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 快速刷帖子
         */
        fun getSecretQuickBrush(pager: Pager, userId: Long = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // The page size goes under the key limit here, while the other paged requests in this
            // class use pageSize.
            val params = mapOf<String, Any>(
                    "userId" to userId,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretQuickBrush(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 获取帖子详情
         */
        fun getSecretDetails(id: Long, userId: Long = Configs.userId): Observable<ApiResponse<SecretDetailsEntity>> {
            // With no explicit types, mapOf infers Map<String, Long>, since both values are Long.
            // The post id goes under publishId, as in getSecretComment.
            val params = mapOf(
                    "userId" to userId,
                    "publishId" to id
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretDetails(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 关注
         */
        fun focusUser(focusUserId: Long, userId: Long = Configs.userId): Observable<ApiResponse<SecretDetailsEntity>> {
            // The account to follow goes under focusUserId and the current account under userId.
            // The result is typed ApiResponse<SecretDetailsEntity>, the same type as
            // getSecretDetails.
            val params = mapOf(
                    "userId" to userId,
                    "focusUserId" to focusUserId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .focusUser(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 关注/粉丝列表
         */
        fun focusOrFansList(type: Int, userId: Long = Configs.userId): Observable<ApiResponse<List<SecretUserEntity>>> {
            // type is passed through with no check on its value, next to userId.
            val params = mapOf(
                    "type" to type,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .focusOrFansList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 已关注帖子
         */
        fun getFocusSecretList(pager: Pager, userId: Long = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // Pages with pager.page and pager.limit under page and pageSize, the same keys
            // getSecretList uses.
            val params = mutableMapOf<String, Any>(
                    "page" to pager.page,
                    "pageSize" to pager.limit,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getFocusSecretList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 不感兴趣
         */
        fun noInterestSecret(publishId: Long, userId: Long = Configs.userId): Observable<ApiResponse<Any>> {
            // Sends the same publishId and userId pair as collectSecret, but to a different
            // endpoint.
            val params = mutableMapOf<String, Any>(
                    "publishId" to publishId,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .noInterestSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 投票
         */
        fun secretVote(commentId: Long, userId: Long): Observable<ApiResponse<Any>> {
            // commentId is sent under the key recordId. Unlike most methods here, userId has no
            // default in this Model method, so Presenter.secretVote supplies Configs.userId when
            // its caller omits it.
            val params = mapOf(
                    "recordId" to commentId,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .voteSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 举报理由列表
         */
        fun getReportList(): Observable<ApiResponse<List<SecretReportEntity>>> {
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getReportList()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 举报 帖子/评论
         */
        fun reportSecretOrComment(entityId: Long, entityType: Int, reportId: Long, userId: Long = Configs.userId): Observable<ApiResponse<Any>> {
            // One endpoint takes both posts and comments. entityType is sent next to entityId so
            // the two can be told apart, and reportId and userId go alongside them.
            val params = mapOf(
                    "entityId" to entityId,
                    "entityType" to entityType,
                    "reportId" to reportId,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .reportSecretOrComment(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 收藏帖子
         */
        fun collectSecret(publishId: Long, userId: Long = Configs.userId): Observable<ApiResponse<Any>> {
            val params = mapOf(
                    "publishId" to publishId,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .collectionSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 置顶帖子列表
         */
        fun getTopSecretList(userId: Long = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // publicity is always sent as true. This is also the first request getSecretAllList
            // makes on the first page of type 1.
            val params = mapOf(
                    "userId" to userId,
                    "publicity" to true
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getTopSecretList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 消息回复
         */
        fun commentReply(id: Long, content: String, userId: Long = Configs.userId): Observable<ApiResponse<Any>> {
            // The reply text goes under content, whereas commentSecret sends its text under
            // comment.
            val params = mapOf(
                    "id" to id,
                    "content" to content,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .commentReply(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 他人的信息
         */
        fun getUserInfo(otherUserId: Long, myUserId: Long = Configs.userId): Observable<ApiResponse<SecretUserInfoEntity>> {
            // The profile owner's id goes under the key oderUserId and the viewer's id under
            // userId. Only myUserId has a default, Configs.userId.
            val params = mapOf(
                    "oderUserId" to otherUserId,
                    "userId" to myUserId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getUserInfo(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 我的评论
         */
        fun getMyCom(pager: Pager, userId: Long = Configs.userId): Observable<ApiResponse<List<CommentBean>>> {
            // Pages the given user's comments with the same page and pageSize keys as the post
            // lists.
            val params = mapOf(
                    "page" to pager.page,
                    "pageSize" to pager.limit,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getMyCom(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 我的收藏
         */
        fun getCollectSecret(pager: Pager, userId: Long = Configs.userId): Observable<ApiResponse<List<SecretItemEntity>>> {
            // Items come back as SecretItemEntity, the same type the post lists use, and are paged
            // with the same keys.
            val params = mapOf(
                    "page" to pager.page,
                    "pageSize" to pager.limit,
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getCollectSecret(params)
                    .compose(RxAdapter.exceptionTransformer())
        }


        /**
         * This method and the ones after it in Model send only userId, with no page keys.
         */
        fun getSecretMessages(userId: Long = Configs.userId): Observable<ApiResponse<List<MyMessageItemEntity>>> {


            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSecretMessages(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Returns a single IMAccBean rather than a list.
         */
        fun getIMAcc(userId: Long = Configs.userId): Observable<ApiResponse<IMAccBean>> {

            val params = mapOf(
                    "userId" to userId
            )

            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getIMAcc(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * The results from here on are typed MutableList rather than the read-only List used by
         * the methods above.
         */
        fun getZanList(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<ZanBean>>> {
            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getZanList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun getVoteList(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<VoteBean>>> {

            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getVoteList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun getPinglunList(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<PinglunBean>>> {

            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getPinglunList(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun getSystemMessages(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<SystemMessageBean>>> {

            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getSystemMessage(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Uses the same result type, MutableList<SystemMessageBean>, as getSystemMessages but
         * calls the service's getShenheMessage endpoint.
         */
        fun getShenheMessage(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<SystemMessageBean>>> {

            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getShenheMessage(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Last of the userId-only requests. It returns LogisticsBean items and otherwise follows
         * the same pattern.
         */
        fun getLogistics(userId: Long = Configs.userId): Observable<ApiResponse<MutableList<LogisticsBean>>> {

            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(MomentService::class.java)
                    .getLogistics(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

    }

    /**
     * Each method subscribes to the matching Model call and registers the Disposable with
     * addDisposable. On success it passes from back unchanged alongside the result to
     * view.responseCallback. On failure it calls view.responseError(e, null), and the second
     * argument is null in every method here. Some methods call view.showLoading() first, but no
     * method in this class hides it again.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>() {
        /**
         * 创建
         */
        fun publishSecret(data: PublishSecretData, from: Int) {
            // Shows loading before the upload-and-publish chain starts. likeSecret, focusUser,
            // noInterestSecret, secretVote, reportSecretOrComment and collectSecret do the same.
            view.showLoading()
            // Only response.data reaches the view. When there are images, this one subscription
            // covers both the upload and the publish request, and a failure in either goes to
            // responseError.
            val disposable = getModel<Model>().publishSecret(data)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            // Registers the subscription with the presenter's other subscriptions. Every method
            // below ends the same way.
            addDisposable(disposable)
        }

        /**
         * 列表
         */
        fun getSecretList(type: Int, pager: Pager, userId: Long? = Configs.userId, from: Int) {
            // userId stays nullable to match Model.getSecretList, so a null id is forwarded and
            // sent as an empty string.
            val disposable = getModel<Model>().getSecretList(type, pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 列表(置顶帖子+正常帖子)
         */
        fun getSecretAllList(type: Int, pager: Pager, userId: Long = Configs.userId, from: Int) {
            // The view gets the merged list, with pinned posts first when the request is for the
            // first page of type 1.
            val disposable = getModel<Model>().getSecretAllList(type, pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 点赞
         */
        fun likeSecret(id: Long, userId: Long = Configs.userId, status: Int, from: Int) {
            // Loading is shown for a post like, but likeComment below does not call showLoading.
            view.showLoading()
            val disposable = getModel<Model>().likeSecret(id, userId, status)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 帖子 删除
         */
        fun deleteSecret(id: String, from: Int) {
            // Takes the post id as a String to match Model.deleteSecret, and does not show
            // loading.
            val disposable = getModel<Model>().deleteSecret(id)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 发表评论
         */
        fun commentSecret(id: Long, comment: String, userId: Long = Configs.userId, from: Int) {
            // Posting a comment does not call showLoading, unlike publishing a post.
            val disposable = getModel<Model>().commentSecret(id, comment, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 点赞评论
         */
        fun likeComment(id: Long, userId: Long = Configs.userId, status: Int, from: Int) {
            val disposable = getModel<Model>().likeComment(id, userId, status)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 获取评论列表
         */
        fun getSecretComment(id: Long, userId: Long = Configs.userId, pager: Pager, from: Int) {
            // Passes the whole ApiResponse to the view instead of response.data, unlike every
            // other method in this class, so the view gets the wrapper around the comment list.
            val disposable = getModel<Model>().getSecretComment(id, userId, pager)
                    .subscribe({ response ->
                        view.responseCallback(from, response)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 删除评论
         */
        fun deleteSecretComment(articleId: Long, from: Int) {
            val disposable = getModel<Model>().deleteSecretComment(articleId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 话题列表
         */
        fun getSecretTopicList(pager: Pager, from: Int) {
            val disposable = getModel<Model>().getSecretTopicList(pager)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 快速刷帖子
         */
        fun getSecretQuickBrush(pager: Pager, userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getSecretQuickBrush(pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 获取帖子详情
         */
        fun getSecretDetails(id: Long, userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getSecretDetails(id, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 关注
         */
        fun focusUser(focusUserId: Long, userId: Long = Configs.userId, from: Int) {
            // Shows loading before the follow request, and the view gets a
            // SecretDetailsEntity-typed result as data.
            view.showLoading()
            val disposable = getModel<Model>().focusUser(focusUserId, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 关注/粉丝列表
         */
        fun focusOrFansList(type: Int, userId: Long = Configs.userId, from: Int) {
            // type and userId are forwarded unchanged, and the list of SecretUserEntity reaches
            // the view.
            val disposable = getModel<Model>().focusOrFansList(type, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 已关注帖子
         */
        fun getFocusSecretList(pager: Pager, userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getFocusSecretList(pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 不感兴趣
         */
        fun noInterestSecret(publishId: Long, userId: Long = Configs.userId, from: Int) {
            // Shows loading, like the other single-post actions here.
            view.showLoading()
            val disposable = getModel<Model>().noInterestSecret(publishId, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }


        /**
         * 投票
         */
        fun secretVote(commentId: Long, userId: Long = Configs.userId, from: Int) {
            // userId defaults to Configs.userId here, even though Model.secretVote requires it.
            view.showLoading()
            val disposable = getModel<Model>().secretVote(commentId, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 举报理由列表
         */
        fun getReportList(from: Int) {
            val disposable = getModel<Model>().getReportList()
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 举报 帖子/评论
         */
        fun reportSecretOrComment(entityId: Long, entityType: Int, reportId: Long, userId: Long = Configs.userId, from: Int) {
            // entityId, entityType and reportId are forwarded unchanged after loading is shown.
            view.showLoading()
            val disposable = getModel<Model>().reportSecretOrComment(entityId, entityType, reportId, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }


        /**
         * 收藏
         */
        fun collectSecret(publishId: Long, userId: Long = Configs.userId, from: Int) {
            view.showLoading()
            val disposable = getModel<Model>().collectSecret(publishId, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 置顶帖子列表
         */
        fun getTopSecretList(userId: Long = Configs.userId, from: Int) {
            // Loads only the pinned posts. getSecretAllList also loads them, but only on the first
            // page of type 1.
            val disposable = getModel<Model>().getTopSecretList(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }


        /**
         * 消息回复
         */
        fun commentReply(id: Long, content: String, userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().commentReply(id, content, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }


        /**
         * 他人信息
         */
        fun getUserInfo(otherUserId: Long, myUserId: Long = Configs.userId, from: Int) {
            // otherUserId comes first and myUserId second. Model sends them as oderUserId and
            // userId.
            val disposable = getModel<Model>().getUserInfo(otherUserId, myUserId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 我的评论
         */
        fun getMyCom(pager: Pager, userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getMyCom(pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * 我的收藏
         */
        fun getCollectSecret(pager: Pager, userId: Long = Configs.userId, from: Int) {
            // Pages the collected posts with the same pager the other lists take, and hands back
            // the SecretItemEntity list.
            val disposable = getModel<Model>().getCollectSecret(pager, userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }



        /**
         * The message-list methods from here on take only userId and from, and show no loading.
         */
        fun getSecretMessages(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getSecretMessages(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }


        /**
         * The view gets a single IMAccBean as data rather than a list.
         */
        fun getIMAcc(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getIMAcc(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        fun getZanList(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getZanList(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        fun getVoteList(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getVoteList(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        fun getPinglunList(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getPinglunList(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        fun getSystemMessages(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getSystemMessages(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * Named getShenheMessages, but it calls Model.getShenheMessage, singular.
         */
        fun getShenheMessages(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getShenheMessage(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }

        /**
         * Logistics items reach the view as a MutableList<LogisticsBean> through the same
         * responseCallback path as the other lists.
         */
        fun getLogistics(userId: Long = Configs.userId, from: Int) {
            val disposable = getModel<Model>().getLogistics(userId)
                    .subscribe({ response ->
                        view.responseCallback(from, response.data)
                    }, { e ->
                        view.responseError(e, null)
                    })
            addDisposable(disposable)
        }
    }
}
