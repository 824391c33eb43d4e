package com.mivemex.base.mvp.model

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.IndexService
import com.mivemex.base.entity.GoodsClassify
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView

import io.reactivex.Observable

/**
 * Home page requests (IndexService). Presenter hands each result to the view tagged with the
 * caller's from.
 */
class IndexMvp {
    class Model : CommonMvp.Model() {
        /**
         * type 0: the categories of the home row, 1: all categories, each with its children
         */
        fun getGoodsTypeList(type: Int): Observable<ApiResponse<List<GoodsClassify>>> {
            return RetrofitManager.instance.getService(IndexService::class.java)
                .getGoodsTypeList(mapOf("type" to type)).compose(RxAdapter.exceptionTransformer())
        }
    }

    class Presenter : CommonMvp.Presenter<BaseMvpView>() {
        fun getGoodsTypeList(type: Int, from: Int) {
            addDisposable(getModel(Model::class.java).getGoodsTypeList(type)
                .subscribe({
                    view.responseCallback(from, it.data)
                }, {
                    view.responseError(it, from)
                }))
        }
    }
}
