/*
 * Groups a shared Model and Presenter for two tasks: requesting an SMS verification code and
 * compressing and uploading resources. Presenter.getCode shows loading on the view, fetches the
 * Model through getModel and subscribes to its code request. It passes the result or the error to
 * the view together with the caller's from tag. The upload overloads turn paths into
 * UploadParamData with compression on and build an UploadManager to run the upload.
 */
package com.mivemex.base.mvp.contract

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.CommonService
import com.mivemex.base.mvp.model.BaseModel
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.util.UploadManager
import io.reactivex.Observable

class CommonMvp {

    //获取手机验证码
    companion object {
        /**
         * These ints are sent as the "type" field of the code request; Presenter.getCode defaults
         * to the login value.
         */
        val PHONE_CODE_TYPE_LOGIN = 1//登录获取验证码
        val PHONE_CODE_TYPE_SET_PAY_PWD = 2//设置支付密码发送验证码
        val PHONE_CODE_TYPE_CHANGE = 3//身份验证获取验证码
        val PHONE_CODE_TYPE_CLOSE_ACCOUNT = 4//注销账号获取验证码
        val PHONE_CODE_TYPE_VERIFY = 5//短信验证码确认
    }

    open class Model : BaseModel() {

        /**
         * The request body is a map holding "type" and "phone", sent through the
         * CommonService.AuthCode service and composed with RxAdapter.exceptionTransformer.
         */
        fun getCode(type: Int, phoneNumber: String): Observable<ApiResponse<String>> {
            return RetrofitManager.instance.getService(
                CommonService.AuthCode::class.java
            ).getAuthCode(
                mapOf(
                    Pair("type", type),
                    Pair("phone", phoneNumber)
                )
            ).compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 压缩图到上传
         * @param module        文件区分作用标识
         * @param sourcePath    文件路径
         */
        fun compressAndUploadRes(
            type: UploadManager.ResourceType,
            module: UploadManager.Module,
            sourcePath: String,
        ): Observable<UploadManager.UploadResultData> {
            // A single path becomes one UploadParamData with isCompressImg true, and the work is
            // delegated to the single-entity overload.
            return compressAndUploadRes(
                UploadManager.UploadParamData(
                    sourceUrl = sourcePath,
                    fileType = type,
                    module = module,
                    isCompressImg = true
                )
            )
        }

        /**
         * 压缩图到上传
         * @param module        文件区分作用标识
         * @param srcPaths    文件路径
         */
        fun compressAndUploadRes(
            type: UploadManager.ResourceType,
            module: UploadManager.Module,
            srcPaths: List<String>,
        ): Observable<List<UploadManager.UploadResultData>> {
            // Each path gets its own parameter with the same type and module, so three paths
            // produce three uploads in one list request.
            return compressAndUploadRes(srcPaths.map {
                UploadManager.UploadParamData(
                    sourceUrl = it,
                    fileType = type,
                    module = module,
                    isCompressImg = true
                )
            })
        }

        /**
         * 压缩图到上传
         * @param entity 上传参数
         */
        fun compressAndUploadRes(entity: UploadManager.UploadParamData): Observable<UploadManager.UploadResultData> {
            // Each call builds a fresh UploadManager for that one entity.
            return UploadManager.Builder().setUploadData(entity)
                .build().asObservable()
        }

        /**
         * 压缩图到上传
         * @param entity 上传参数列表
         */
        fun compressAndUploadRes(entity: List<UploadManager.UploadParamData>): Observable<List<UploadManager.UploadResultData>> {
            // An empty list returns an Observable that emits an empty list at once, without
            // building an UploadManager.
            if (entity.isEmpty()) {
                return Observable.just(listOf())
            }
            return UploadManager.Builder()
                .setUploadData(entity)
                .build()
                .asListObservable()
        }
    }

    open class Presenter<V : BaseMvpView> : BaseMvpPresenter<V>() {

        /**
         * The from value is not sent to the server; it is handed back to the view so it can tell
         * which request answered.
         */
        fun getCode(type: Int = CommonMvp.PHONE_CODE_TYPE_LOGIN,
            phoneNumber: String, from: Int
        ) {
            getView().showLoading()
            // Registering the subscription through addDisposable keeps it with the presenter
            // instead of leaving it unreferenced.
            addDisposable(
                getModel(Model::class.java).getCode(type, phoneNumber).subscribe({
                    // Only the response's data string reaches the view, not the whole ApiResponse.
                    getView().responseCallback(from, it.data)
                }, {
                    getView().responseError(it, from)
                })
            )
        }

    }

}
