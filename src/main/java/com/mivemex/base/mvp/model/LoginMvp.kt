/*
 * Carries out the app's account operations against the login backend: phone and one-tap login,
 * third-party login and binding, phone change, logout, account closing, phone validation and
 * device-info upload. Model turns each operation's arguments into a request map, gets LoginService
 * from the RetrofitManager singleton and passes the call through RxAdapter's exception
 * transformer. Presenter subscribes to those Observables and reports each result to its
 * BaseMvpView through responseCallback or responseError, echoing the caller's from value.
 * Configs.userInfo is the shared state: successful logins set it and a successful logout clears
 * it.
 */
package com.mivemex.base.mvp.model

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.mivemex.base.ConstConfig
import com.mivemex.base.api.Configs
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.entity.ThirdLoginEntity
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.LoginService
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.share.ShareUtil
import com.mivemex.base.view.PageLoading.IPageLoadingView
import com.mivemex.library_tool.tools.MapUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable

/**
 * Groups the Model and Presenter of the login feature; it has no members of its own.
 */
class LoginMvp {

    /**
     * Holds no state; every method builds a fresh service call, so calls are independent and may
     * be made in any order.
     */
    class Model : CommonMvp.Model() {
        /**
         * The login type goes out as the string "1" next to the phone number and the verification
         * code, all in one flat map.
         */
        fun phoneLogin(phoneNumber: String, code: String): Observable<ApiResponse<UserInfo>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .phoneLogin(mapOf(
                            "phone" to phoneNumber,
                            "code" to code,
                            "loginType" to "1"
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Sends the access token and channel id supplied by the caller without checking them, and
         * returns the user on success.
         */
        fun fastPhoneLogin(accessToken: String, channelId: String): Observable<ApiResponse<UserInfo>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .fastPhoneLogin(mapOf(
                            "accessToken" to accessToken,
                            "channelId" to channelId
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Unlike the other calls, the request body comes from MapUtil.bean2Map on the entity
         * rather than from a hand-built map.
         */
        fun thirdLogin(thirdInfo: ThirdLoginEntity): Observable<ApiResponse<UserInfo>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .thirdLogin(MapUtil.bean2Map(thirdInfo))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * openType is sent as an Int, so this map mixes Int and String values.
         */
        fun bindThirdAccount(openType: Int, openId: String): Observable<ApiResponse<Any>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .bindThirdAccount(mapOf(
                            "openType" to openType,
                            "openId" to openId
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun changePhone(newPhone: String, newCode: String): Observable<ApiResponse<Any>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .changePhone(mapOf(
                            "newPhone" to newPhone,
                            "newCode" to newCode
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Takes no arguments; which user is logged out is left to the service call itself.
         */
        fun logout(): Observable<ApiResponse<Any>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .logout()
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun closeLoginAccount(phone: String, code: String): Observable<ApiResponse<Any>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .closeLoginAccount(mapOf(
                            "phone" to phone,
                            "code" to code
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * userId is nullable, so the call can be made before any user has logged in.
         */
        fun uploadAppInformation(
                packageChannel: String,
                packageId: String,
                phoneInfo: String,
                userId: Long?): Observable<ApiResponse<Any>> {

            // With userId null this map still has four entries; MapUtil.excludeNull filters the
            // map before it is sent.
            val map = mapOf(
                    "packageChannel" to packageChannel,
                    "packageId" to packageId,
                    "phoneInfo" to phoneInfo,
                    "userId" to userId
            )
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .uploadAppInformation(MapUtil.excludeNull(map))
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun validationPhone(phone: String, code: String): Observable<ApiResponse<Any>> {
            return RetrofitManager
                    .instance
                    .getService(LoginService::class.java)
                    .validationPhone(mapOf(
                            "phone" to phone,
                            "code" to code
                    ))
                    .compose(RxAdapter.exceptionTransformer())
        }
    }

    /**
     * Each subscription is handed to addDisposable, and every callback reports to the same view.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>() {

        /**
         * The view must implement IPageLoadingView, or the cast throws ClassCastException before
         * any request starts.
         */
        fun phoneLogin(phoneNumber: String, code: String, from: Int = 10) {

            (this.view as IPageLoadingView).showLoading()

            addDisposable(getModel(Model::class.java).phoneLogin(phoneNumber, code)
                    .subscribe({
                        this.view.dissLoading()
                        // The user is stored before responseCallback runs, so the view's callback
                        // can already read the logged-in user from Configs.
                        Configs.userInfo = it.data
                        this.view.responseCallback(from, it.data)
                    }, {
                        // Login errors report null as the extra argument instead of from, so the
                        // view cannot tell these failures apart by from.
                        view.responseError(it, null)
                    }))
        }

        fun fastPhoneLogin(accessToken: String, channelId: String, from: Int = 10) {

            (this.view as IPageLoadingView).showLoading()

            addDisposable(getModel(Model::class.java).fastPhoneLogin(accessToken, channelId)
                    .subscribe({
                        this.view.dissLoading()
                        Configs.userInfo = it.data
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, null)
                    }))
        }

        /**
         * Runs platform authorization on the current top activity first, and only after it
         * succeeds sends the server login.
         */
        fun thirdLogin(share_media: SHARE_MEDIA, from: Int = 10) {

            (this.view as IPageLoadingView).showLoading()

            // Held outside the chain so the error handler can read it; it stays null if
            // authorization fails before flatMap runs.
            var thirdInfo: ThirdLoginEntity? = null

            addDisposable(ShareUtil.authorization(ActivityUtils.getTopActivity(), share_media)
                    .flatMap {
                        // The entity is built from the authorization result; for example, sex is
                        // turned into a String with toString before it is sent.
                        thirdInfo = ThirdLoginEntity(
                                loginType = ThirdLoginEntity.LoginType.ThirdPlatform,
                                openId = it.openid,
                                name = it.name,
                                head = it.iconurl,
                                sex = it.sex.toString()
                        ).apply {
                            // QQ 为 30，其余平台为 10
                            openType = when (share_media) {
                                // Any platform other than QQ, not only WeChat, gets the WeChat
                                // type.
                                SHARE_MEDIA.QQ -> ConstConfig.ThirdType.QQ
                                else -> ConstConfig.ThirdType.WeChat
                            }
                        }
                        // The non-null assertion holds because thirdInfo was assigned just above
                        // in the same lambda.
                        getModel(Model::class.java).thirdLogin(thirdInfo!!)
                    }
                    .subscribe({
                        this.view.dissLoading()
                        Configs.userInfo = it.data
                        this.view.responseCallback(from, it.data)
                    }, {
                        // Passes thirdInfo to the view so that, after a failed server login, the
                        // caller can retry through the overload that adds phone and code.
                        view.responseError(it, thirdInfo)
                    }))
        }

        /**
         * Changes the caller's entity in place: phone and code overwrite whatever it held, and
         * null clears them.
         */
        fun thirdLogin(thirdInfo: ThirdLoginEntity, phone: String?, code: String?, from: Int = 10) {

            (this.view as IPageLoadingView).showLoading()

            thirdInfo.phone = phone
            thirdInfo.code = code

            addDisposable(getModel(Model::class.java).thirdLogin(thirdInfo)
                    .subscribe({
                        this.view.dissLoading()
                        Configs.userInfo = it.data
                        this.view.responseCallback(from, it.data)
                    }, {
                        // Unlike the other login errors, this one passes no second argument to
                        // responseError.
                        view.responseError(it)
                    }))
        }

        /**
         * Unlike the login calls, this shows no loading state and leaves Configs.userInfo
         * untouched.
         */
        fun bindThirdAccount(openType: Int, openId: String, from: Int) {
            addDisposable(getModel(Model::class.java).bindThirdAccount(openType, openId)
                    .subscribe({
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }

        fun changePhone(newPhone: String, newCode: String, from: Int) {
            addDisposable(getModel(Model::class.java).changePhone(newPhone, newCode)
                    .subscribe({
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }

        /**
         * Configs.userInfo is cleared only on success; if logout fails, the stored user stays in
         * place.
         */
        fun logout(from: Int) {
            addDisposable(getModel(Model::class.java).logout()
                    .subscribe({
                        // 退出后清空用户信息
                        Configs.userInfo = null
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }

        /**
         * Leaves Configs.userInfo as it is after a successful close, and only reports the result
         * to the view.
         */
        fun closeLoginAccount(phone: String, code: String, from: Int) {
            addDisposable(getModel(Model::class.java).closeLoginAccount(phone, code)
                    .subscribe({
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }

        /**
         * The default values are computed at each call, so userId reflects whoever is logged in at
         * that moment, or null. Because from comes after the defaulted parameters and has none of
         * its own, callers who skip the defaults must pass from by name.
         */
        fun uploadAppInformation(
                packageChannel: String,
                packageId: String = "Android",
                phoneInfo: String = DeviceUtils.getUniqueDeviceId(),
                userId: Long? = Configs.userInfo?.id, from: Int) {

            addDisposable(getModel(Model::class.java).uploadAppInformation(packageChannel, packageId, phoneInfo, userId)
                    .subscribe({
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }

        /**
         * Checks a phone and code pair; the success or error result goes to the view tagged with
         * from.
         */
        fun validationPhone(phone: String, code: String, from: Int) {
            addDisposable(getModel(Model::class.java).validationPhone(phone, code)
                    .subscribe({
                        this.view.responseCallback(from, it.data)
                    }, {
                        view.responseError(it, from)
                    }))
        }
    }
}
