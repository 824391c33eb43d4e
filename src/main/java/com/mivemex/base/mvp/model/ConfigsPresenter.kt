/*
 * Wraps two configuration requests in a model and presenter pair. The Model builds each Retrofit
 * call and passes it through RxAdapter's exception transformer. The Presenter subscribes to it and
 * hands the response's data, or the error, to the view, tagged with the caller's `from` code. Each
 * subscription is registered through addDisposable.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.API
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.ConfigsServer
import com.mivemex.base.api.service.LoginService
import com.mivemex.base.bean.MimiStatueBean
import com.mivemex.base.entity.MimiShowBean
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView

class ConfigsPresenter {

    class Model : CommonMvp.Model(){

        /**
         * Requests the app-control path under the API base path, sending the user id as the only
         * map entry.
         */
        fun getMimiShow(userId:Long) =
            RetrofitManager.instance
                .getService(ConfigsServer::class.java)
                .getMimiShow(API.api.baseApiUrlPath+ "/system/getAppControl",mapOf("userId" to userId))
                .compose<ApiResponse<MimiShowBean>>(RxAdapter.exceptionTransformer())

        //获取 页面配置
        fun getShowConfig() =
            RetrofitManager.instance
                .getService(LoginService::class.java)
                .getShowConfig()
                .compose<ApiResponse<MimiStatueBean>>(RxAdapter.exceptionTransformer())
    }

    class Presenter : CommonMvp.Presenter<BaseMvpView>() {

        fun getShowConfig(from: Int){
            // `from` is passed back unchanged to both callbacks, so one view can tell which
            // request answered. Only `it.data` reaches the view, not the full response.
            addDisposable(getModel(Model::class.java)
                .getShowConfig()
                .subscribe(
                    { view.responseCallback(from,it.data) },
                    { view.responseError(it,from) }
                )
            )
        }

        fun getMimiShow(userId:Long,from: Int){
            addDisposable(getModel(Model::class.java)
                .getMimiShow(userId)
                .subscribe(
                    { view.responseCallback(from,it.data) },
                    { view.responseError(it,from) }
                )
            )
        }

    }
}
