/*
 * Groups the Presenter and Model that fetch system-level data: banners, app config, user levels,
 * report content, OSS upload credentials, regions, guide images, feedback, growth, currency and
 * help entries. A Presenter method asks for the Model through getModel, and the Model builds any
 * query map and calls SystemService from RetrofitManager.instance, wrapped by
 * RxAdapter.exceptionTransformer. The Presenter subscribes and hands the subscription to
 * addDisposable. It sends the response's data, with the caller's unchanged from value, to
 * view.responseCallback, or sends the error to view.responseError.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.SystemService
import com.mivemex.base.entity.AppConfigEntity
import com.mivemex.base.entity.GrowthKdThat
import com.mivemex.base.entity.GuideImageEntity
import com.mivemex.base.entity.HelpCenterEntity
import com.mivemex.base.entity.MyBanner
import com.mivemex.base.entity.OssConfigEntity
import com.mivemex.base.entity.OssTokenEntity
import com.mivemex.base.entity.ReportContentEntity
import com.mivemex.base.entity.UserLevelEntity
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.view.whell.bean.RegionCity
import io.reactivex.Observable

class SystemMvp {

    /**
     * Every method here follows the same subscribe pattern, so a new request should copy it,
     * including addDisposable, so the subscription is kept with the others.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>(){


        /**
         * 获取系统banner 图
         * @param position 位置
         */
        fun getBanner(position: Int?, from:Int){
            addDisposable(
                getModel(Model::class.java)
                .getBanner(position)
                .subscribe({
                    // Only the data field of the ApiResponse reaches the view; for this call that
                    // is the List<MyBanner>, and the wrapper itself is dropped.
                    view.responseCallback(from, it.data)
                },{
                    // The failure path passes null as the second argument, so the from tag is not
                    // included, and a view that shares several requests gets no tag with the
                    // error.
                    view.responseError(it,null)
                })
            )
        }

        /**
         * 获取应用配置
         */
        fun getConfig( from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getConfig()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         * 获取用户等级配置
         */
        fun getUserLevelConfig( from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getUserLevelConfig()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         * 获取举报内容配置
         */
        fun getUserLevelConfig(mode:Int, from: Int){
            // Despite sharing the name with the level-config call, this overload goes to
            // Model.getUserLevelConfig(mode), which calls getSystemInform, so the view receives a
            // List<ReportContentEntity>; only the extra mode argument selects it.
            addDisposable(
                getModel(Model::class.java)
                    .getUserLevelConfig(mode)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })
            )
        }

        /**
         * 上传到oss 的配置信息   sts

         */
        fun getOssSts( from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getOssSts()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }


        /**
         * 获取oss 上传凭证
         * @param dir 自定义文件夹
         */
        fun getOssToken(dir:String? = null, from: Int){
            // Because dir has a default but comes before from, a caller that skips dir must pass
            // from by name, for example getOssToken(from = 3); a single positional argument would
            // be taken as dir.
            addDisposable(
                getModel(Model::class.java)
                    .getOssToken(dir)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         * 取省市区
         */
        fun getSystemRegion(id:Int?=null, tree:Int=0, from: Int){
            // Same rule as getOssToken: to keep the defaults id = null and tree = 0, from must be
            // named, as in getSystemRegion(from = 1).
            addDisposable(
                getModel(Model::class.java)
                    .getSystemRegion(id, tree)
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         * 获得新手指引
         */
        fun getGuide(from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getGuide()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         *意见反馈
         */
        fun feedback(content:String, from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .feedback(content)
                    .subscribe({
                        // The data is typed Any, so the view gets whatever the server puts in data
                        // and must cast it itself.
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         *查询成长值信息
         */
        fun getSystemGrowth(from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getSystemGrowth()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }
        /**
         *查询货币信息
         */
        fun getSystemCurrency(from: Int){
            // The currency result uses the same element type, GrowthKdThat, as getSystemGrowth, so
            // a view that handles both can only tell them apart by from.
            addDisposable(
                getModel(Model::class.java)
                    .getSystemCurrency()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }

        /**
         *答疑
         */
        fun getSystemHelp(from: Int){
            addDisposable(
                getModel(Model::class.java)
                    .getSystemHelp()
                    .subscribe({
                        view.responseCallback(from, it.data)
                    },{
                        view.responseError(it,null)
                    })

            )
        }
    }


    /**
     * Each method returns the service Observable after compose(RxAdapter.exceptionTransformer())
     * and does not subscribe itself; the Presenter decides where results and errors go.
     */
    class Model : CommonMvp.Model() {

        fun getBanner(position: Int?): Observable<ApiResponse<List<MyBanner>>> {
            val map = mutableMapOf<String, Any>().apply {
                // The map is typed MutableMap<String, Any>, which cannot hold null, so position is
                // added only when present: getBanner(2) sends {"position": 2}, while
                // getBanner(null) sends an empty map.
                position?.run { put("position", this) }
            }
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getBanner(map)
                .compose(RxAdapter.exceptionTransformer())
        }
        fun getConfig(): Observable<ApiResponse<AppConfigEntity>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getConfig()
                .compose(RxAdapter.exceptionTransformer())
        }
        fun getUserLevelConfig(): Observable<ApiResponse<List<UserLevelEntity>>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getUserLevelConfig()
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * This overload calls getSystemInform rather than a user-level endpoint and yields
         * List<ReportContentEntity>, so its name does not describe its result.
         */
        fun getUserLevelConfig(mode:Int): Observable<ApiResponse<List<ReportContentEntity>>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getSystemInform(mode)
                .compose(RxAdapter.exceptionTransformer())
        }


        fun getOssSts(): Observable<ApiResponse<OssConfigEntity>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getOssSts()
                .compose(RxAdapter.exceptionTransformer())
        }


        fun getOssToken(dir:String? = null): Observable<ApiResponse<OssTokenEntity>> {
            val map = mutableMapOf<String, Any>().apply {
                // As with position in getBanner, dir is put only when non-null, so getOssToken()
                // sends an empty map, and getOssToken("avatar") sends {"dir": "avatar"}.
                dir?.run { put("dir", this) }
            }
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getOssToken(map)
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 取省市区
         */
        fun getSystemRegion(id: Int? = null,tree:Int=0): Observable<ApiResponse<List<RegionCity>>> {
            val map = mutableMapOf<String, Any>().apply {
                // tree is always sent and id is sent only when non-null: getSystemRegion() sends
                // {"tree": 0}, and getSystemRegion(5, 1) sends {"tree": 1, "id": 5}.
                put("tree",tree)
                id?.run { put("id", this) }
            }
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getSystemRegion(map)
                .compose(RxAdapter.exceptionTransformer())
        }

        fun getGuide(): Observable<ApiResponse<List<GuideImageEntity>>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getGuide()
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         *意见反馈
         */
        fun feedback(content:String): Observable<ApiResponse<Any>> {
            // Unlike the map-based calls, content goes to the service method as a single argument,
            // so it is passed exactly as given.
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .feedback(content)
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         *查询成长值信息
         */
        fun getSystemGrowth(): Observable<ApiResponse<List<GrowthKdThat>>> {
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getSystemGrowth()
                .compose(RxAdapter.exceptionTransformer())
        }
        /**
         *查询货币信息
         */
        fun getSystemCurrency(): Observable<ApiResponse<List<GrowthKdThat>>> {
            // The result is typed List<GrowthKdThat>, the same as getSystemGrowth, even though
            // this call goes to a different service method.
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getSystemCurrency()
                .compose(RxAdapter.exceptionTransformer())
        }

        /**
         *答疑
         */
        fun getSystemHelp(): Observable<ApiResponse<List<HelpCenterEntity>>> {
            // The help list is passed to the Presenter unchanged inside the ApiResponse, and
            // getSystemHelp there forwards only its data.
            return RetrofitManager.instance
                .getService(SystemService::class.java)
                .getSystemHelp()
                .compose(RxAdapter.exceptionTransformer())
        }
    }
}
