/*
 * Backs the secret-post screens with a presenter/model pair: each Presenter method takes a
 * caller-chosen `from` tag, calls the Model method of the same name, subscribes to the resulting
 * Observable and routes the outcome to the view. On success the view gets `responseCallback(from,
 * it.data)`; on failure it gets `responseError(it, null)`. Each Model method builds a parameter
 * map from its arguments, sends it through a SecretService fetched from
 * `RetrofitManager.instance`, and composes `RxAdapter.exceptionTransformer()` onto the result. The
 * two classes share no state; the `from` value is the only thing carried back to the view, so the
 * view relies on it to tell replies apart.
 */
package com.mivemex.base.mvp.model

import android.text.TextUtils
import com.mivemex.base.api.Configs
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.entity.CommentSecretData
import com.mivemex.base.api.entity.PublishSecretData
import com.mivemex.base.api.entity.QuerySecretData
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.SecretService
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.CommentsBean
import com.mivemex.base.entity.MyMessageItemEntity
import com.mivemex.base.entity.ReCommentsBean
import com.mivemex.base.entity.SecretCommentEntity
import com.mivemex.base.entity.SecretDetailsEntity
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.library_tool.tools.MapUtil
import io.reactivex.Observable

/**
 * Holds no state of its own and only groups the nested Presenter and Model so callers refer to
 * them as SecretMvp.Presenter and SecretMvp.Model.
 */
class SecretMvp {

    /**
     * Every method here follows one shape: get the Model through getModel, subscribe with a
     * success and an error lambda, and pass the Disposable returned by subscribe to addDisposable;
     * keep new methods to this shape so their subscriptions are registered the same way.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>() {

        /**
         * The query fields and pager are handed to the Model unchanged; `from` is not sent
         * anywhere and only comes back to the view with the result.
         */
        fun getSecretList(querySecretData: QuerySecretData, pager: Pager, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).getSecretList(querySecretData, pager)
                    .subscribe({
                        // `it` is the ApiResponse, so the view receives its data field, here a
                        // List<SecretItemEntity>, and not the wrapper itself.
                        view.responseCallback(from, it.data)
                    }, {
                        // The second argument to responseError is null in every method of this
                        // class.
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * The view receives a SecretDetailsEntity for this article under the given `from` tag.
         */
        fun getSecretDetails(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).getSecretDetails(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * commentId and userId may be null; the Model leaves each out of the request when it is
         * null rather than sending an empty value.
         */
        fun getSecretComment(
            articleId: Long,
            pager: Pager,
            commentId: Long?,
            userId: Long?,
            from: Int
        ) {
            addDisposable(
                (getModel(Model::class.java)).getSecretComment(articleId, pager, commentId, userId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Like, dislike, vote, collection and share all send one article id; only the `from` tag
         * lets the view tell these replies apart.
         */
        fun likeSecret(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).likeSecret(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun dislikeSecret(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).dislikeSecret(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * optionsId is sent next to the article id so the choice is tied to that article.
         */
        fun voteSecret(articleId: Long, optionsId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).voteSecret(articleId, optionsId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun likeComment(commentId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).likeComment(commentId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * The whole CommentSecretData object is turned into request parameters by the Model.
         */
        fun commentSecret(data: CommentSecretData, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).commentSecret(data)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Publishing sends the whole PublishSecretData object as parameters in the same way as
         * commentSecret.
         */
        fun publishSecret(data: PublishSecretData, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).publishSecret(data)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun collectionSecret(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).collectionSecret(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun shareSecret(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).shareSecret(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Both this and getUserSecretRecord page with pager.page and pager.limit only.
         */
        fun getMyCollectSecret(pager: Pager, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).getMyCollectSecret(pager)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun getUserSecretRecord(pager: Pager, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).getUserSecretRecord(pager)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * The id goes to the Model as-is and is sent under the key "articletId".
         */
        fun reportSecret(articletId: Long, content: String, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).reportSecret(articletId, content)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Unlike reportSecret, the Model sends this id under the key "comment_id".
         */
        fun reportComment(commentId: Long, content: String, from: Int){
            addDisposable(
                (getModel(Model::class.java)).reportComment(commentId, content)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * `type` is forwarded without checks and becomes the "type" parameter.
         */
        fun getSecretMessage(type: Int, pager: Pager, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).getSecretMessage(type, pager)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun readSecretMessage(id: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).readSecretMessage(id)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Because `from` follows a defaulted parameter without a default, a caller leaving out id
         * must name it, e.g. deleteSecretMessage(from = 3); the Model then sends an empty
         * parameter map.
         */
        fun deleteSecretMessage(id: Long? = null, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).deleteSecretMessage(id)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        fun deleteSecret(articleId: Long, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).deleteSecret(articleId)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * A fresh Pager is built with only its page set, so the limit sent is whatever Pager
         * starts with; the Model's userId default, Configs.userId, is used since no user id is
         * passed.
         */
        fun getReCommentList(page: Int, pid: String, cid: String, from: Int) {
            val p = Pager().apply { this.page = page }
            addDisposable(
                (getModel(Model::class.java)).getReCommentList(p, pid, cid)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }

        /**
         * Passing an empty pid selects the Model branch that leaves the "pid" key out.
         */
        fun reComment(commentId: String, content: String, pid: String, from: Int) {
            addDisposable(
                (getModel(Model::class.java)).reComment(commentId, content, pid)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    })
            )
        }
    }

    /**
     * Each method asks RetrofitManager.instance for the SecretService on every call, builds its
     * map, and composes the same exception transformer onto the Observable.
     */
    class Model : CommonMvp.Model() {

        /**
         * All eight entries are built first and then passed through MapUtil.excludeNull; page and
         * limit come from the Pager, the rest from QuerySecretData.
         */
        fun getSecretList(
            querySecretData: QuerySecretData,
            pager: Pager
        ): Observable<ApiResponse<List<SecretItemEntity>>> {
            return RetrofitManager.instance.getService(SecretService::class.java)
                .getSecretList(
                    MapUtil.excludeNull(
                        mapOf(
                            "page" to pager.page,
                            "limit" to pager.limit,
                            "type" to querySecretData.type,
                            "id" to querySecretData.id,
                            "labelId" to querySecretData.labelId,
                            "userId" to querySecretData.userId,
                            "topicId" to querySecretData.topicId,
                            "keyword" to querySecretData.keyword,
                        )
                    )
                )
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Parameter keys are not uniform across this class: most article calls use "articletId",
         * deleteSecret uses "articleId", and reportComment uses "comment_id", so keep each key as
         * written when editing.
         */
        fun getSecretDetails(articleId: Long): Observable<ApiResponse<SecretDetailsEntity>> {
            return RetrofitManager.instance
                .getService(SecretService::class.java)
                .getSecretDetails(
                    mapOf("articletId" to articleId)
                )
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * The map is typed String to Any? so the apply block can add optional entries after the
         * fixed three. Example: commentId = null, userId = 7 gives articletId, page, limit and
         * userId = 7, with no commentId key.
         */
        fun getSecretComment(
            articleId: Long,
            pager: Pager,
            commentId: Long?,
            userId: Long?
        ): Observable<ApiResponse<List<SecretCommentEntity>>> {
            return RetrofitManager.instance
                .getService(SecretService::class.java)
                .getSecretComment(
                    mutableMapOf<String, Any?>(
                        "articletId" to articleId,
                        "page" to pager.page,
                        "limit" to pager.limit,
                    ).apply {
                        // let runs only for a non-null value, so a null argument adds no key at
                        // all.
                        commentId?.let { put("commentId", it) }
                        userId?.let { put("userId", it) }
                    }
                )
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Expression-bodied methods like this take their return type from the SecretService method
         * after compose.
         */
        fun likeSecret(articleId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .likeSecret(mapOf("articletId" to articleId))
                .compose(RxAdapter.exceptionTransformer())

        fun dislikeSecret(articleId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .dislikeSecret(mapOf("articletId" to articleId))
                .compose(RxAdapter.exceptionTransformer())

        fun voteSecret(articleId: Long, optionsId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .voteSecret(mapOf("articletId" to articleId, "optionsId" to optionsId))
                .compose(RxAdapter.exceptionTransformer())

        fun likeComment(commentId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .likeComment(mapOf("commentId" to commentId))
                .compose(RxAdapter.exceptionTransformer())

        /**
         * The bean is converted to a map by MapUtil.bean2MapExcludeNull instead of a hand-built
         * map, so the keys come from that conversion.
         */
        fun commentSecret(data: CommentSecretData) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .commentSecret(MapUtil.bean2MapExcludeNull(data))
                .compose(RxAdapter.exceptionTransformer())

        fun publishSecret(data: PublishSecretData) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .publishSecret(MapUtil.bean2MapExcludeNull(data))
                .compose(RxAdapter.exceptionTransformer())

        fun collectionSecret(articleId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .collectionSecret(mapOf("articletId" to articleId))
                .compose(RxAdapter.exceptionTransformer())

        fun shareSecret(articleId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .shareSecret(mapOf("articletId" to articleId))
                .compose(RxAdapter.exceptionTransformer())

        /**
         * These paging calls send pager.limit as "limit", while getCommentList and
         * getReCommentList send the same value as "pageSize".
         */
        fun getMyCollectSecret(pager: Pager) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .getMyCollectSecret(mapOf("page" to pager.page, "limit" to pager.limit))
                .compose(RxAdapter.exceptionTransformer())

        fun getUserSecretRecord(pager: Pager) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .getUserSecretRecord(mapOf("page" to pager.page, "limit" to pager.limit))
                .compose(RxAdapter.exceptionTransformer())

        fun reportSecret(articletId: Long, content: String) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .reportSecret(mapOf("articletId" to articletId, "content" to content))
                .compose(RxAdapter.exceptionTransformer())

        fun reportComment(commentId: Long, content: String) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .reportComment(mapOf("comment_id" to commentId, "content" to content))
                .compose(RxAdapter.exceptionTransformer())

        /**
         * Three keys are always present; none is filtered, since this map does not go through
         * excludeNull.
         */
        fun getSecretMessage(type: Int, pager: Pager) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .getSecretMessage(
                    mapOf(
                        "type" to type,
                        "page" to pager.page,
                        "limit" to pager.limit
                    )
                )
                .compose(RxAdapter.exceptionTransformer())

        fun readSecretMessage(id: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .readSecretMessage(mapOf("id" to id))
                .compose(RxAdapter.exceptionTransformer())

        /**
         * The map starts empty and gains "id" only when id is non-null, so a null id sends no
         * parameters.
         */
        fun deleteSecretMessage(id: Long? = null) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .deleteSecretMessage(mutableMapOf<String, Any?>().apply {
                    id?.let { put("id", it) }
                })
                .compose(RxAdapter.exceptionTransformer())

        /**
         * This is the one article call that spells the key "articleId".
         */
        fun deleteSecret(articleId: Long) =
            RetrofitManager.instance.getService(SecretService::class.java)
                .deleteSecret(mapOf("articleId" to articleId))
                .compose(RxAdapter.exceptionTransformer())

        /**
         * publishId is non-null, so after excludeNull all three entries remain as long as the
         * Pager values are non-null.
         */
        fun getCommentList(
            pager: Pager,
            publishId: String
        ): Observable<ApiResponse<List<CommentsBean>>> {
            return RetrofitManager.instance
                .getService(SecretService::class.java)
                .getCommentList(
                    MapUtil.excludeNull(
                        mapOf(
                            "page" to pager.page,
                            "pageSize" to pager.limit,
                            "publishId" to publishId
                        )
                    )
                )
                .compose(RxAdapter.exceptionTransformer())
        }


        /**
         * The default Configs.userId is read on each call that omits userId, not once. A null
         * userId is sent as an empty string, so the "userId" key is always present; cid travels
         * under "commentId".
         */
        fun getReCommentList(
            pager: Pager,
            publishId: String,
            cid: String,
            userId: Long? = Configs.userId
        ): Observable<ApiResponse<ReCommentsBean>> {
            return RetrofitManager.instance
                .getService(SecretService::class.java)
                .getReCommentList(
                    mapOf(
                        "page" to pager.page,
                        "pageSize" to pager.limit,
                        "publishId" to publishId,
                        "commentId" to cid,
                        "userId" to (if (userId == null) "" else userId)
                    )
                )
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Both branches send the same request apart from the "pid" entry; userId is always taken
         * from Configs.userId and not from a parameter.
         */
        fun reComment(
            commentId: String,
            content: String,
            pid: String
        ): Observable<ApiResponse<ReCommentsBean.MyzoneReplyCommentDtosDTO>> {

            // TextUtils.isEmpty is true for null or zero length. Example: pid = "" takes this
            // branch and sends commentId, content and userId; pid = "12" takes the else branch and
            // adds pid = "12".
            if (TextUtils.isEmpty(pid)) {
                return RetrofitManager.instance
                    .getService(SecretService::class.java)
                    .reComment(
                        MapUtil.excludeNull(
                            mapOf(
                                "commentId" to commentId,
                                "content" to content,
                                "userId" to Configs.userId
                            )
                        )
                    )
                    .compose(RxAdapter.exceptionTransformer())
            } else {
                // The map still goes through MapUtil.excludeNull, so a null Configs.userId is
                // handled by that filter, not by the "" substitution used in getReCommentList.
                return RetrofitManager.instance
                    .getService(SecretService::class.java)
                    .reComment(
                        MapUtil.excludeNull(
                            mapOf(
                                "commentId" to commentId,
                                "content" to content,
                                "pid" to pid,
                                "userId" to Configs.userId
                            )
                        )
                    )
                    .compose(RxAdapter.exceptionTransformer())
            }
        }
    }
}
