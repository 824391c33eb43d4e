/*
 * Fetches home-page data from the server: an alert for a page, whether ads are switched on, and an
 * upload of this device's push registration ID. Model builds each request through the shared
 * Retrofit service and wraps it with the exception transformer. Presenter subscribes to a Model
 * call and keeps the subscription through addDisposable. It then hands data.data to the view's
 * responseCallback under the caller's from tag, or hands the error to responseError. isAd also
 * stores the ad switch locally before it notifies the view.
 */
package com.aldero.shop.app.mvp

import cn.jpush.android.api.JPushInterface

import com.hyphenate.easeui.utils.RamonSPUtils
import com.mivemex.base.api.Configs
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.HomeService
import com.mivemex.base.bean.AlertBean
import com.mivemex.base.bean.IsAdBean
import com.mivemex.base.manager.LibraryManager
import com.mivemex.base.mvp.model.BaseModel
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.mvp.view.BaseView

import io.reactivex.Observable

class HomeMVP {


    open class Model : BaseModel() {
        /**
         * The server receives the page id together with the currently signed-in Configs.userId, so
         * the result depends on who is logged in.
         */
        fun getAlert(pageId: Int): Observable<ApiResponse<AlertBean>> =
            RetrofitManager.getInstance()
                .getService(HomeService::class.java)
                .getAlert(mapOf("pageId" to pageId, "uid" to Configs.userId))
                .compose(RxAdapter.exceptionTransformer())

        fun uploadJpush(): Observable<ApiResponse<Any>> {
            // The ID is read from JPush on each call, so the upload carries whatever ID JPush
            // holds at that moment.
            val registrationID =
                JPushInterface.getRegistrationID(LibraryManager.applicationContext)

            return RetrofitManager.getInstance()
                .getService(HomeService::class.java)
                .uploadJpush(mapOf("userId" to Configs.userId, "registrationId" to registrationID))
                .compose(RxAdapter.exceptionTransformer())

        }

        fun getIsAd(): Observable<ApiResponse<IsAdBean>> {
            return RetrofitManager.getInstance()
                .getService(HomeService::class.java)
                .isAd(mapOf())
                .compose(RxAdapter.exceptionTransformer())
        }
    }

    /**
     * Each call passes its from tag straight through to responseCallback, which lets one view tell
     * several responses apart; the attached view must also implement BaseView for the success cast
     * to work.
     */
    open class Presenter<V : BaseMvpView> : BaseMvpPresenter<V>() {
        fun getAlert(pageId: Int, from: Int) =
            addDisposable(getModel(Model::class.java).getAlert(pageId)
                .subscribe({ data ->
                    (view as BaseView).responseCallback(from, data.data)
                }, { error ->
                    (view as BaseMvpView).responseError(error, null)
                }))

        fun uploadJpush(from: Int) =
            addDisposable(getModel(Model::class.java).uploadJpush()
                .subscribe({ data ->
                    (view as BaseView).responseCallback(from, data.data)
                }, { error ->
                    (view as BaseMvpView).responseError(error, null)
                }))

        /**
         * 是否开启广告
         */
        fun isAd(from: Int) {
            addDisposable(getModel(Model::class.java).getIsAd()
                .subscribe({ it ->
                    val bean = it.data as IsAdBean
                    // The flag is true only when homePublicity is exactly 1, so 0 or 2 both store
                    // false; it is saved before the view callback runs, so the view sees the new
                    // value.
                    RamonSPUtils.getInstance().saveTTADStatue(bean.homePublicity == 1)
                    (view as BaseView).responseCallback(from, it.data)
                }, { (view as BaseMvpView).responseError(it, null) })
            )
        }


    }
}
