/*
 * Looks up chat profile information for a conversation. Model sends the request through
 * IMInfoService, and Presenter subscribes to it. Presenter then passes data.data to the view's
 * responseCallback with the caller's from tag, or passes the error to responseError.
 */
package com.aldero.shop.app.mvp

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.IMInfoService
import com.mivemex.base.bean.IMObject
import com.mivemex.base.mvp.model.BaseModel
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.mvp.view.BaseView

import io.reactivex.Observable

class IMInfoMVP {


    open class Model : BaseModel() {
        /**
         * The conversation id is sent to the server under the "username" key.
         */
        fun getIMInfo(conversionId: String): Observable<ApiResponse<IMObject>> =
            RetrofitManager.getInstance()
                .getService(IMInfoService::class.java)
                .getImInfoByConversionId(mapOf("username" to conversionId))
                .compose(RxAdapter.exceptionTransformer())
    }




    open class Presenter<V : BaseMvpView> : BaseMvpPresenter<V>() {
        /**
         * The username argument is what Model treats as the conversation id.
         */
        fun getIMInfo(username: String, from: Int) =
            addDisposable(getModel(Model::class.java).getIMInfo(username)
                .subscribe({ data ->
                    (view as BaseView).responseCallback(from, data.data)
                }, { error ->
                    (view as BaseMvpView).responseError(error, null)
                }))

    }


}
