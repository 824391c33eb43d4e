/*
 * Wraps the goods HTTP calls in two layers. The nested Model builds a parameter map for each
 * request, gets GoodsService from RetrofitManager.instance and composes the resulting Observable
 * with RxAdapter.exceptionTransformer(). The nested Presenter subscribes to those Observables and
 * forwards each outcome to a BaseMvpView. Every Presenter method takes a caller-chosen `from` tag
 * and hands it back through view.responseCallback, so one view can route several kinds of
 * response. Each subscription is registered with addDisposable, and a few Presenter methods call a
 * view loading hook before subscribing.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.entity.ShareInfo
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.GoodsService
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.GoodsEvaluate
import com.mivemex.base.entity.HistoryKeyWord
import com.mivemex.base.entity.QueryGoodsParams
import com.mivemex.base.entity.ShopItemGoods
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.MapUtil

import io.reactivex.Observable

class GoodsMvp {
    /**
     * Keeps no fields of its own. Every method builds a fresh map and looks up the service on each
     * call, so calls never share request state.
     */
    class Model : CommonMvp.Model() {
        fun getGoodsBrandList(categoryId: Int): Observable<ApiResponse<List<String>>> {
            val params = mapOf(
                "categoryId" to categoryId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getGoodsBrandList(params).compose(RxAdapter.exceptionTransformer())
        }

        fun getGoodsList(
            queryGoodsParams: QueryGoodsParams,
            pager: Pager
        ): Observable<ApiResponse<List<ShopItemGoods>>> {
            // Filters and paging go into one map. This is the only method here that runs its map
            // through MapUtil.excludeNull before the call; the other methods send their maps
            // exactly as built.
            val params = mapOf(
                "categoryId" to queryGoodsParams.categoryId,
                "tagId" to queryGoodsParams.tagId,
                "moduleId" to queryGoodsParams.moduleId,
                "order" to queryGoodsParams.order,
                "brand" to queryGoodsParams.brand,
                "maxMoney" to queryGoodsParams.maxMoney,
                "minMoney" to queryGoodsParams.minMoney,
                "keyword" to queryGoodsParams.keyword,
                "page" to pager.page,
                "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(GoodsService::class.java).getGoodsList(
                MapUtil.excludeNull(params)
            ).compose(RxAdapter.exceptionTransformer())
        }

        fun getGoodsDetail(
            tmmgId: Long
        ): Observable<ApiResponse<GoodsDetail>> {
            val params = mapOf(
                "tmmgId" to tmmgId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getGoodsDetail(params).compose(RxAdapter.exceptionTransformer())
        }

        fun getGoodsComment(
            tmmgId: Long,
            pager: Pager
        ): Observable<ApiResponse<GoodsEvaluate>> {
            // The page number is sent under the key "pager", not under "page" as in getGoodsList,
            // while the "limit" key is the same in both methods.
            val params = mapOf(
                "tmmgId" to tmmgId,
                "pager" to pager.page,
                "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getGoodsComment(params).compose(RxAdapter.exceptionTransformer())
        }

        fun getRelatedGoods(
            tmmgId: Long
        ): Observable<ApiResponse<List<ShopItemGoods>>> {
            val params = mapOf(
                "tmmgId" to tmmgId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getRelatedGoods(params).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Takes no arguments and passes no map to the service call; getSearchKeyword follows the
         * same shape.
         */
        fun recommendGoods(): Observable<ApiResponse<List<ShopItemGoods>>> {
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .recommendGoods().compose(RxAdapter.exceptionTransformer())
        }

        fun addShoppingCart(
            tmmgId: Long,
            skuId: Long,
            scene: Int,
            count: Int
        ): Observable<ApiResponse<Any>> {
            val params = mapOf(
                "tmmgId" to tmmgId,
                "scene" to scene,
                "count" to count,
                "skuId" to skuId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .addShoppingCart(params).compose(RxAdapter.exceptionTransformer())
        }

        fun collectGoods(tmmgId: Long): Observable<ApiResponse<Any>> {
            val params = mapOf(
                "tmmgId" to tmmgId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .collectGoods(params).compose(RxAdapter.exceptionTransformer())
        }

        fun cancelCollectGoods(tmmgIds: List<Long>): Observable<ApiResponse<Any>> {
            // The id list is serialized with JsonUtils.toJsonString into one string value under
            // "tmmgIds", so the whole list travels as a single parameter. An empty list is still
            // sent, not skipped.
            val params = mapOf(
                "tmmgIds" to JsonUtils.toJsonString(tmmgIds)
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .cancelCollectGoods(params).compose(RxAdapter.exceptionTransformer())
        }

        fun getGoodsShareUrl(tmmgId: Long): Observable<ApiResponse<ShareInfo>> {
            val params = mapOf(
                "tmmgId" to tmmgId
            )
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getGoodsShareUrl(params).compose(RxAdapter.exceptionTransformer())
        }

        fun getSearchKeyword():Observable<ApiResponse<List<HistoryKeyWord>>> {
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .getSearchKeyword().compose(RxAdapter.exceptionTransformer())
        }

        fun deleteSearchKeyword(id: String?): Observable<ApiResponse<Any>> {
            // The map is mutable so "id" can be added only when present. deleteSearchKeyword(null)
            // sends an empty map, while deleteSearchKeyword("7") sends a map whose only entry is
            // "id" to "7".
            val params = mutableMapOf<String, Any>()
            id?.let { params["id"] = id }
            return RetrofitManager.instance.getService(GoodsService::class.java)
                .deleteSearchKeyword(params).compose(RxAdapter.exceptionTransformer())
        }

    }

    /**
     * Every method follows one pattern. It fetches the Model via getModel and subscribes. On
     * success it passes it.data with the given tag to responseCallback, and on failure it passes
     * the Throwable to responseError.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>() {
        fun getGoodsBrandList(categoryId: Int, from: Int) {
            addDisposable(getModel(Model::class.java).getGoodsBrandList(categoryId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    // For the brand list, goods list and detail calls, the error path passes null
                    // instead of `from`. The view therefore gets no tag for these three failures,
                    // while every later method passes `from`.
                    view.responseError(it, null)
                }))
        }

        fun getGoodsList(queryGoodsParams: QueryGoodsParams, pager: Pager, from: Int) {
            addDisposable(getModel(Model::class.java).getGoodsList(queryGoodsParams, pager)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, null)
                }))
        }

        fun getGoodsDetail(tmmgId: Long, from: Int) {
            // showInitLoadView runs before the request starts. It is the only fetch here with this
            // hook; addShoppingCart and collectGoods call showLoading instead.
            view.showInitLoadView()
            addDisposable(getModel(Model::class.java).getGoodsDetail(tmmgId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, null)
                }))
        }

        fun getGoodsComment(tmmgId: Long, pager: Pager, from: Int) {
            addDisposable(getModel(Model::class.java).getGoodsComment(tmmgId, pager)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun getRelatedGoods(tmmgId: Long, from: Int) {
            addDisposable(getModel(Model::class.java).getRelatedGoods(tmmgId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun recommendGoods(from: Int) {
            addDisposable(getModel(Model::class.java).recommendGoods()
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun addShoppingCart(tmmgId: Long, skuId: Long, scene: Int, count: Int, from: Int) {
            // showLoading runs before subscribing. No method in this class hides it afterwards, so
            // hiding it is left to the view's responseCallback or responseError.
            view.showLoading()
            addDisposable(getModel(Model::class.java).addShoppingCart(tmmgId, skuId, scene, count)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun collectGoods(tmmgId: Long, from: Int) {
            view.showLoading()
            addDisposable(getModel(Model::class.java).collectGoods(tmmgId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        /**
         * The list is passed through unchanged; Model.cancelCollectGoods turns it into one JSON
         * string.
         */
        fun cancelCollectGoods(tmmgId: List<Long>, from: Int) {
            addDisposable(getModel(Model::class.java).cancelCollectGoods(tmmgId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun getGoodsShareUrl(tmmgId: Long, from: Int) {
            addDisposable(getModel(Model::class.java).getGoodsShareUrl(tmmgId)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        fun getSearchKeyword(from: Int) {
            addDisposable(getModel(Model::class.java).getSearchKeyword()
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }

        /**
         * id defaults to null and comes before `from`, so a caller that leaves out id must name
         * `from`, as in deleteSearchKeyword(from = 3). That call sends an empty parameter map.
         */
        fun deleteSearchKeyword(id: String? = null, from: Int) {
            addDisposable(getModel(Model::class.java).deleteSearchKeyword(id)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }
    }
}
