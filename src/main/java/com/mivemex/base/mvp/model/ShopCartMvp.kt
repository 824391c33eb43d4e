/*
 * Groups the shopping cart's model and presenter, which fetch the cart, batch-delete items and
 * edit items. The Model builds a string-keyed parameter map, calls ShopCartService from
 * RetrofitManager and passes the resulting Observable through RxAdapter.exceptionTransformer. The
 * Presenter subscribes to each Model Observable and registers the subscription with addDisposable.
 * It then reports data or errors to the view, tagged with the caller's from value so one view can
 * tell the requests apart. Delete and edit call showLoading before subscribing; fetch does not.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.ShopCartService
import com.mivemex.base.entity.EditShopCart
import com.mivemex.base.entity.ShopCartAllInfo
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.library_tool.tools.JsonUtils
import io.reactivex.Observable

class ShopCartMvp{

    class Model : CommonMvp.Model() {

        /**
         * 获取购物车所有商品
         */
        fun getMyShoppingCart(): Observable<ApiResponse<ShopCartAllInfo>> {
            // The fetch sends an empty parameter map.
            val params = mapOf<String, Any>()
            return RetrofitManager.instance.getService(ShopCartService::class.java)
                .getMyShoppingCart(params)
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 删除购物车-批量
         */
        fun delShoppingCart(ids:List<String>): Observable<ApiResponse<Any?>> {
            // The whole id list is serialized into one JSON string under the "ids" key.
            val params = mapOf("ids" to JsonUtils.toJsonString(ids))
            return RetrofitManager.instance.getService(ShopCartService::class.java)
                .delShoppingCart(params)
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 编辑购物车
         */
        fun editShoppingCart(editShops: List<EditShopCart>): Observable<ApiResponse<Any?>> {
            // All edits are serialized into one JSON string under the "content" key.
            val params = mapOf("content" to JsonUtils.toJsonString(editShops))
            return RetrofitManager.instance.getService(ShopCartService::class.java)
                .editShoppingCart(params)
                .compose(RxAdapter.exceptionTransformer())
        }

    }

    class Presenter : CommonMvp.Presenter<BaseMvpView>(){

        /**
         * 获取购物车所有商品
         */
        fun getMyShoppingCart(from: Int){
            // The Model is looked up by class and cast, then response.data goes to the view along
            // with the from tag.
            addDisposable((getModel(Model::class.java) as Model).getMyShoppingCart().subscribe({ response ->
                view.responseCallback(from, response.data)
            },{ e-> view.responseError(e, from) }))
        }

        /**
         * 删除购物车-批量
         */
        fun delShoppingCart(ids:List<String>, from:Int) {
            view.showLoading()
            // The requested ids are passed back with the response so the view knows which items
            // the delete covered.
            addDisposable((getModel(Model::class.java) as Model).delShoppingCart(ids).subscribe({ response ->
                view.responseCallback(from, response.data, ids)
            },{ e-> view.responseError(e, from) }))
        }

        /**
         * 编辑购物车
         */
        fun editShoppingCart(editShops: List<EditShopCart>, from:Int) {
            view.showLoading()
            addDisposable((getModel(Model::class.java) as Model).editShoppingCart(editShops).subscribe({ response ->
                view.responseCallback(from, response.data)
            },{ e-> view.responseError(e, from) }))
        }

    }

}
