/*
 * Wraps the user-account HTTP API (profile, avatar, pay password, wallet, addresses, follows,
 * favourites, coupons, blacklist, real-name verification and daily sign-in) in a Model/Presenter
 * pair. Model turns arguments into a parameter map, calls the matching UserService endpoint
 * obtained from RetrofitManager, and passes the Observable through
 * RxAdapter.exceptionTransformer(). Presenter subscribes to those Observables and hands each
 * result's data, or the error, to the BaseMvpView together with a caller-chosen `from` tag, so one
 * view can tell apart replies from several requests. Each Presenter subscription is registered
 * with addDisposable. Some calls read or write the shared Configs.userId and Configs.userInfo.
 */
package com.mivemex.base.mvp.model

import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.blankj.utilcode.util.Utils
import com.mivemex.base.api.Configs
import com.mivemex.base.api.RetrofitManager
import com.mivemex.base.api.dto.ApiResponse
import com.mivemex.base.api.http.HttpVerifyUtils
import com.mivemex.base.api.http.RxAdapter
import com.mivemex.base.api.service.UserService
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.AddEditReceiveAddress
import com.mivemex.base.entity.CollectionGood
import com.mivemex.base.entity.CollectionTopic
import com.mivemex.base.entity.Coupon
import com.mivemex.base.entity.Follow
import com.mivemex.base.entity.GrowthTrackInfo
import com.mivemex.base.entity.MissionsBean
import com.mivemex.base.entity.MyGoodsEvaluate
import com.mivemex.base.entity.PayOrderResultInfo
import com.mivemex.base.entity.ReceiveAddress
import com.mivemex.base.entity.UpdateUserInfo
import com.mivemex.base.entity.UserBlack
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.entity.VerifyToken
import com.mivemex.base.entity.WalletDetail
import com.mivemex.base.mvp.contract.CommonMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.util.UploadManager
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.MapUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Holder for the nested Model and Presenter; it has no state of its own.
 */
class UserMvp {
    /**
     * Stateless request builder: every method here only assembles parameters and returns a cold
     * Observable, so nothing is sent until a subscriber (normally the Presenter below) subscribes.
     */
    class Model: CommonMvp.Model() {
        /**
         * 获取用户信息
         * @param userId 用户ID
         */
        fun getUserInfo(userId:Long? = null):Observable<ApiResponse<UserInfo>>{
            // The map may hold a null userId; MapUtil.excludeNull removes null entries before the
            // call, so getUserInfo() sends no userId key at all, while getUserInfo(42) sends
            // userId=42.
            val params = mapOf(
                "userId" to userId
            )
            // Fetch the UserService proxy, call the endpoint, then apply the shared exception
            // transformer; the other endpoint methods below repeat this same chain with different
            // parameters.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getUserInfo(MapUtil.excludeNull(params))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 更新用户信息
         * @param updateUserInfo 更新用户信息
         */

        fun updateProfile(updateUserInfo: UpdateUserInfo):Observable<ApiResponse<Any>>{
            // The bean is flattened with bean2MapExcludeNull, so fields left null are not sent; a
            // partial object such as the one uploadAvatar builds, with only avatar set, asks the
            // server to change only that field.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .updateProfile(
                            MapUtil.bean2MapExcludeNull(updateUserInfo)
                    )
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Two-step request: first compress and upload the local image at avatarPath, then save the
         * returned resource reference as the user's avatar through updateProfile.
         */
        fun uploadAvatar(avatarPath:String):Observable<ApiResponse<Any>>{
            // The upload is described as an Image resource for the User module; its response's
            // `result` is taken as the stored avatar value in the next step.
            return compressAndUploadRes(
                    UploadManager.UploadParamData(
                            sourceUrl = avatarPath,
                            fileType = UploadManager.ResourceType.Image,
                            module = UploadManager.Module.User
                    )
            ).flatMap {
                //上传成功后再更新头像资料
                val updateUserInfo = UpdateUserInfo(avatar = it.result)
                // Because this runs inside flatMap, updateProfile is only subscribed after the
                // upload emits; if the upload fails the error flows straight to the subscriber and
                // the profile is left unchanged.
                updateProfile(updateUserInfo)
            }
        }

        /**
         * Sets the wallet payment password using a verification code.
         */
        fun setPayPwd(code:String ,password:String):Observable<ApiResponse<Any>>{
            // The password is passed through HttpVerifyUtils.getSHA256 before being put in the
            // map, so the plain text is not part of the request; the code is sent as given.
            val params = mapOf(
                "code" to code,
                "password" to HttpVerifyUtils.getSHA256(password)
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .setPayPwd(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 微信充值 * */
        fun rechargeMoneyByWechat(way:Int = 0,money:Long):Observable<ApiResponse<PayOrderResultInfo>>{
            // Both `way` and `money` are always sent; the Presenter passes only money, so way
            // stays at its default of 0 here.
            val params = mapOf(
                    "way" to way,
                    "money" to money
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .rechargeMoneyByWechat(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 支付宝充值 * */
        fun rechargeMoneyByAlipay(way:Int = 1,money:Long):Observable<ApiResponse<String>>{
            // Same map shape as the Wechat call; only the default `way` (1 instead of 0), the
            // endpoint and the response type differ.
            val params = mapOf(
                    "way" to way,
                    "money" to money
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .rechargeMoneyByAlipay(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 提现 * */
        fun withdrawMoney(withDrawType:Int,withdrawMoney:Int):Observable<ApiResponse<Any>>{
            // The withdrawal type is sent under the key "way", matching the key the recharge calls
            // use for the payment channel.
            val params = mapOf(
                    "way" to withDrawType,
                    "money" to withdrawMoney
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .withdrawMoney(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 获取地址列表 **/
        fun getReceivingAddress(): Observable<ApiResponse< List<ReceiveAddress>>> {
            // No parameters; the result is the whole list of saved receiving addresses.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getReceivingAddress()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 添加地址 **/
        fun addReceivingAddress(addEditAddress : AddEditReceiveAddress): Observable<ApiResponse<Any>> {
            // Flattened with bean2MapExcludeNull, so null fields of AddEditReceiveAddress are left
            // out of the request.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .addReceivingAddress(
                            MapUtil.bean2MapExcludeNull(addEditAddress)
                    )
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 编辑地址 **/
        fun editReceivingAddress(addEditAddress : AddEditReceiveAddress): Observable<ApiResponse<Any>> {
            // Same bean and same null-dropping conversion as addReceivingAddress; only the
            // endpoint differs.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .editReceivingAddress(
                            MapUtil.bean2MapExcludeNull(addEditAddress)
                    )
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 删除地址 **/
        fun delReceivingAddress(addressId : Long): Observable<ApiResponse<Any>> {
            // The address id is sent under the key "id".
            val params = mapOf(
                    "id" to addressId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .delReceivingAddress(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 获取钱包详情 **/
        fun getWalletDetail(type : Int, pager: Pager): Observable<ApiResponse<List<WalletDetail>>> {
            // Sends the type together with the page number and page size from Pager; nothing is
            // excluded, so all three keys are always present.
            val params = mapOf(
                    "type" to type,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getWalletDetail(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 获取我的优惠券 **/
        fun getMyCoupon(): Observable<ApiResponse<List<Coupon>>> {
            // No parameters; returns the user's coupons as a list.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyCoupon()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 获取我的关注*/
        fun getMyFollow(keyWord : String? ,pager: Pager): Observable<ApiResponse<List<Follow>>> {
            // keyWord may be null; excludeNull removes it, so a null keyword sends only page and
            // limit while a non-null one also filters by it.
            val params = mapOf(
                    "keyWord" to keyWord,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyFollow(MapUtil.excludeNull(params))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 添加关注*/
        fun addFollow(userId : String): Observable<ApiResponse<Any>> {
            // The target user's id is sent under "userId".
            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .addFollow(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 取消关注*/
        fun cancelFollow(userId : String): Observable<ApiResponse<Any>> {
            // Same request shape as addFollow; only the endpoint differs.
            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .cancelFollow(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Favourited goods; the list request carries a fixed type of 0 plus paging.
         */
        fun getMyCollectGoods(pager: Pager): Observable<ApiResponse<List<CollectionGood>>> {
            // The type is hard-coded to 0 here and to 1 in getMyCollectTopic, so each method reads
            // its own kind of favourite.
            val params = mapOf(
                    "type" to 0,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyCollectGoods(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * Favourited topics; same shape as getMyCollectGoods but with type 1.
         */
        fun getMyCollectTopic(pager: Pager): Observable<ApiResponse<List<CollectionTopic>>> {
            val params = mapOf(
                    "type" to 1,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyCollectTopic(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        fun getMyFans(keyWord : String?, pager: Pager): Observable<ApiResponse<List<Follow>>> {
            // Same nullable-keyword handling as getMyFollow: a null keyWord is dropped by
            // excludeNull before the call.
            val params = mapOf(
                    "keyWord" to keyWord,
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyFans(MapUtil.excludeNull(params))
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 获取阿里云验证result
         */
        fun getVerifyResult(bizId: String) : Observable<ApiResponse<Any>>{
            // Used by realNameVerify only after the on-device check has passed, with the bizId
            // from the token response.
            val params = mapOf(
                    "bizId" to bizId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getVerifyResult(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**
         * 获取阿里云Token
         */
        fun getAppVerifyToken(name:String,cardNumber:String) : Observable<ApiResponse<VerifyToken>>{
            // Name and ID-card number are sent as given; the returned VerifyToken supplies both
            // the verifyToken string for RPVerify and the bizId used later.
            val params = mapOf(
                    "name" to name,
                    "cardNumber" to cardNumber
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getAppVerifyToken(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 获取可兑换优惠券 **/
        fun getAvailableCoupons():Observable<ApiResponse<List<Coupon>>>{
            // No parameters; lists coupons that can be exchanged.
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getAvailableCoupons()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 兑换优惠券 **/
        fun exchangeCoupons(data:List<String>):Observable<ApiResponse<Any>>{
            // The list is serialised into one JSON string under "data", so ["a","b"] is sent as a
            // single field whose value is that JSON array text rather than as repeated parameters.
            val params = mapOf(
                    "data" to JsonUtils.toJsonString(data)
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .exchangeCoupons(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 成长轨迹 **/
        fun  getMyGrowthTrajectory():Observable<ApiResponse<List<GrowthTrackInfo>>>{
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyGrowthTrajectory()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 我的评价 **/
        fun  getMyEvaluation():Observable<ApiResponse<List<MyGoodsEvaluate>> >{
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyEvaluation()
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 黑名单列表 **/
        fun  getMyBlackUser(pager: Pager):Observable<ApiResponse<List<UserBlack>>>{
            // Paging only; no keyword and no null filtering.
            val params = mapOf(
                    "page" to pager.page,
                    "limit" to pager.limit
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMyBlackUser(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 拉黑 **/
        fun blackUser(userId : String): Observable<ApiResponse<Any>> {
            // Blocks a user; the id is sent under "userId".
            val params = mapOf(
                    "userId" to userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .blackUser(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 取消拉黑 **/
        fun cancelBlack(userId : String): Observable<ApiResponse<Any>> {
            // Unlike blackUser, the value is sent under the key "id" even though the parameter is
            // named userId.
            val params = mapOf(
                    "id" to userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .cancelBlack(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 删除拉黑记录 **/
        fun deleteBlack(userId : String): Observable<ApiResponse<Any>> {
            // Same "id" key and shape as cancelBlack; only the endpoint differs.
            val params = mapOf(
                    "id" to userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .deleteBlack(params)
                    .compose(RxAdapter.exceptionTransformer())
        }


        /** 修改钱包支付密码  忘记密码以及修改密码 **/
        fun updatePayPasswordByPhone(phone: String,code:String,newPwd:String):Observable<ApiResponse<Any>>{
            // type 0 marks this variant: phone and code are sent along with newPwd.
            val params = mapOf(
                    "type" to 0,
                    "phone" to phone,
                    "code" to code,
                    "newPwd" to newPwd
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .updatePayPassword(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /** 修改钱包支付密码  忘记密码以及修改密码 **/
        fun updatePayPasswordByPhone(oldPwd: String,newPwd:String):Observable<ApiResponse<Any>>{
            // type 1 marks this variant: oldPwd and newPwd are sent with no phone or code.
            val params = mapOf(
                    "type" to 1,
                    "oldPwd" to oldPwd,
                    "newPwd" to newPwd
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .updatePayPassword(params)
                    .compose(RxAdapter.exceptionTransformer())
        }

        /**  删除无效的优惠券**/
        fun  deleteInvalidCoupon(id:String):Observable<ApiResponse<Any>>{
            // The coupon id is sent under "id".
            val params = mapOf(
                    "id" to id
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .deleteInvalidCoupon(params)
                    .compose(RxAdapter.exceptionTransformer())
        }


        /**
         * 每日任务列表
         */
        fun  getMission():Observable<ApiResponse<MissionsBean>>{
            // Configs.userId is read each time the method is called, so the request uses whichever
            // user id is current at that moment; the service method is named getMession.
            val params = mapOf(
                    "userId" to Configs.userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                    .getMession(params)
                    .compose(RxAdapter.exceptionTransformer())
        }
        /**
         * Daily sign-in for the current Configs.userId.
         */
        fun  signIn():Observable<ApiResponse<Any>>{
            val params = mapOf(
                "userId" to Configs.userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                .signIn(params)
                .compose(RxAdapter.exceptionTransformer())
        }
        /**
         * Uses the same signIn endpoint as signIn but adds "supplement" with a fixed value, which
         * is the only difference between the two requests.
         */
        fun  signLater():Observable<ApiResponse<Any>>{
            val params = mapOf(
                "userId" to Configs.userId,
               "supplement" to "signin"
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                .signIn(params)
                .compose(RxAdapter.exceptionTransformer())
        }
        /**
         * Posts the current Configs.userId to the videoAd endpoint.
         */
        fun  watchAd(id:String):Observable<ApiResponse<Any>>{
            val params = mapOf(
                "userId" to Configs.userId
            )
            return RetrofitManager.instance.getService(UserService::class.java)
                .videoAd(params)
                .compose(RxAdapter.exceptionTransformer())
        }

    }

    /**
     * Bridges the Model and the view: each method starts a request, forwards `it.data` on success
     * to responseCallback(from, …), forwards the Throwable to responseError(…, from), and
     * registers the subscription through addDisposable.
     */
    class Presenter : CommonMvp.Presenter<BaseMvpView>() {
        /**
         * Loads a profile; with userId null it loads the current user's own profile.
         */
        fun getUserInfo(userId:Long? = null ,from :Int){
            (getModel(UserMvp.Model::class.java))
                    .getUserInfo(userId)
                    .subscribe({
                        // Only the self-lookup (userId == null) overwrites the shared
                        // Configs.userInfo; lookups of other users are passed to the view without
                        // touching that cache.
                        if(userId == null){
                            Configs.userInfo = it.data
                        }
                        // Runs after the cache update, so a view reacting to this callback already
                        // sees the refreshed Configs.userInfo.
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then saves the profile changes.
         */
        fun updateProfile(updateUserInfo: UpdateUserInfo,from :Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .updateProfile(updateUserInfo)
                    .subscribe({
                        // After a successful save, the own profile is reloaded so Configs.userInfo
                        // matches the server; that reload reports to the same view with tag 999,
                        // so the view receives two callbacks, this one and the one for the
                        // caller's `from`.
                        getUserInfo(from = 999)//刷新信息
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then runs the upload-then-update chain from Model.uploadAvatar.
         */
        fun uploadAvatar(avatarPath:String,from:Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .uploadAvatar(avatarPath)
                    .subscribe({
                        // Same refresh pattern as updateProfile but tagged 997, letting the view
                        // distinguish a reload triggered by an avatar change from one triggered by
                        // a profile edit.
                        getUserInfo(from = 997)//刷新信息
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading before sending the code and password; the hashing happens in the Model.
         */
        fun setPayPwd(code:String ,password:String,from :Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .setPayPwd(code,password)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Only money is passed, so the Model's default way of 0 is used.
         */
        fun rechargeMoneyByWechat(money:Long,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .rechargeMoneyByWechat(money = money)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Only money is passed, so the Model's default way of 1 is used.
         */
        fun rechargeMoneyByAlipay(money:Long,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .rechargeMoneyByAlipay(money = money)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Passes the type and amount unchanged to the Model.
         */
        fun withdrawMoney(withDrawType:Int, withdrawMoney:Int, from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .withdrawMoney(withDrawType, withdrawMoney)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Unlike the write operations, this read does not call showLoading.
         */
        fun getReceivingAddress(from :Int){
            (getModel(UserMvp.Model::class.java))
                    .getReceivingAddress()
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then submits the new address.
         */
        fun addReceivingAddress(addEditAddress : AddEditReceiveAddress,from :Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .addReceivingAddress(addEditAddress)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Submits the edited address through the Model.
         */
        fun editReceivingAddress(addEditAddress: AddEditReceiveAddress,from :Int){
            view.showLoading()
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .editReceivingAddress(addEditAddress)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then deletes the address by id.
         */
        fun delReceivingAddress(addressId :Long,from :Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .delReceivingAddress(addressId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * This list call shows loading, unlike the other paged lists in this Presenter.
         */
        fun getWalletDetail(type : Int , pager: Pager ,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .getWalletDetail(type,pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * No loading indicator; forwards the coupon list to the view.
         */
        fun getMyCoupon(from: Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyCoupon()
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * The keyword is forwarded as is; null handling happens in the Model.
         */
        fun getMyFollow(keyWord : String? ,pager: Pager ,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyFollow(keyWord ,pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading before following.
         */
        fun addFollow(userId : String ,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .addFollow(userId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Unlike addFollow, no loading indicator is shown before unfollowing.
         */
        fun cancelFollow(userId : String ,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .cancelFollow(userId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Paged favourite goods, no loading indicator.
         */
        fun getMyCollectGoods(pager: Pager ,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyCollectGoods(pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Paged favourite topics, no loading indicator.
         */
        fun getMyCollectTopic(pager: Pager ,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyCollectTopic(pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Same flow as getMyFollow but for followers.
         */
        fun getMyFans(keyWord : String? ,pager: Pager ,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyFans(keyWord ,pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * 实名验证
         * @param name 姓名
         * @param cardNumber 身份证号码
         * @param from 回调from
         */
        fun realNameVerify(name: String , cardNumber: String,from: Int) {
            // Chain: ask the server for a verification token, run the RPVerify on-device flow with
            // it, switch to the main thread, and only if the result is AUDIT_PASS ask the server
            // for the verification result by bizId; any failure along the way ends in
            // responseError.
            view.showLoading()

            // Kept outside the chain so the later flatMap, which only receives the RPResult, can
            // still read the bizId obtained in the first step.
            var verifyToken:VerifyToken? = null

            (getModel(UserMvp.Model::class.java))
                    .getAppVerifyToken(name,cardNumber)
                    .flatMap { verifyTokenResp ->
                        //获取到ALiToken
                        //再使用阿里云SDK去拿阿里云 AuditResult
                        verifyToken = verifyTokenResp.data!!
                        // Adapts the callback-based RPVerify API to an Observable that emits
                        // exactly one RPResult and then completes.
                        Observable.create<RPResult> { emitter ->
                            if(verifyToken == null){
                                //没有Token直接返回审核失败
                                emitter.onNext(RPResult.AUDIT_FAIL)
                                emitter.onComplete()
                            }else{
                                // onFinish emits whichever result RPVerify reports and completes
                                // the stream; code and msg are not used here.
                                val listener = object : RPEventListener{
                                    override fun onFinish(result:RPResult,code:String?,msg:String?){
                                        emitter.onNext(result)
                                        emitter.onComplete()
                                    }
                                }
                                // Starts verification with the application context from
                                // Utils.getApp() and the token string from the server response.
                                RPVerify.startByNative(Utils.getApp()/*Activity or Context*/, verifyToken!!.verifyToken, listener)
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // The result is compared by its code, so only a result whose code equals
                        // AUDIT_PASS.code continues; e.g. an AUDIT_FAIL result leads to the throw
                        // below.
                        if(it.code != RPResult.AUDIT_PASS.code){
                            // Throwing inside flatMap turns into onError in RxJava, so the view
                            // gets responseError carrying the RPResult message instead of a
                            // success callback.
                            throw RuntimeException(it.message)
                        }else{
                            //认证通过
                            getModel(UserMvp.Model::class.java).getVerifyResult(bizId = verifyToken!!.bizId)
                        }
                    }
                    .subscribe({
                        // On success the view receives the data of the server's
                        // verification-result response, not the RPResult itself.
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Read-only list of exchangeable coupons with no loading indicator.
         */
        fun getAvailableCoupons(from: Int){
            (getModel(UserMvp.Model::class.java))
                .getAvailableCoupons()
                .subscribe({
                    getView().responseCallback(from,it.data)
                },{
                    getView().responseError(it,from)
                }).apply {
                    addDisposable(this)
                }
        }

        /**
         * Shows loading, then exchanges the chosen coupon ids, which the Model serialises to JSON.
         */
        fun exchangeCoupons(data:List<String>,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                .exchangeCoupons(data)
                .subscribe({
                    getView().responseCallback(from,it.data)
                },{
                    getView().responseError(it,from)
                }).apply {
                    addDisposable(this)
                }
        }

        /**
         * Forwards the growth-track list to the view.
         */
        fun  getMyGrowthTrajectory(from:Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyGrowthTrajectory()
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Forwards the user's goods evaluations to the view.
         */
        fun  getMyEvaluation(from:Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyEvaluation()
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Paged blacklist without a loading indicator.
         */
        fun  getMyBlackUser(pager:Pager,from:Int){
            (getModel(UserMvp.Model::class.java))
                    .getMyBlackUser(pager)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then blocks the user.
         */
        fun blackUser(userId : String ,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .blackUser(userId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then lifts the block; the Model sends the value under "id".
         */
        fun cancelBlack(userId : String ,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .cancelBlack(userId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }

        /**
         * Shows loading, then deletes the blacklist record.
         */
        fun deleteBlack(userId : String ,from: Int){
            view.showLoading()
            (getModel(UserMvp.Model::class.java))
                    .deleteBlack(userId)
                    .subscribe({
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }


        /**修改钱包支付密码  忘记密码以及修改密码**/
        fun updatePayPasswordByPhone(phone: String,code:String,newPwd:String,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .updatePayPasswordByPhone(phone,code,newPwd)
                    .subscribe({
                        // Phone-and-code variant (type 0 in the Model); unlike setPayPwd, no
                        // loading indicator is shown first.
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }

        }

        /**修改钱包支付密码  忘记密码以及修改密码**/
        fun updatePayPasswordByPhone(oldPwd: String,newPwd:String,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .updatePayPasswordByPhone(oldPwd,newPwd)
                    .subscribe({
                        // Old-password variant (type 1 in the Model), also without a loading
                        // indicator.
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }

        }
        /**删除无效的优惠券**/
        fun  deleteInvalidCoupon(id:String,from: Int){
            (getModel(UserMvp.Model::class.java))
                    .deleteInvalidCoupon(id)
                    .subscribe({
                        // Forwards the result of deleting an invalid coupon to the view.
                        getView().responseCallback(from,it.data)
                    },{
                        getView().responseError(it,from)
                    }).apply {
                        addDisposable(this)
                    }
        }
        /**每日任务列表**/
        fun  getMission(from: Int){
            (getModel(UserMvp.Model::class.java))
                .getMission()
                .subscribe({
                    // Delivers the MissionsBean for the current Configs.userId to the view.
                    getView().responseCallback(from,it.data)
                },{
                    getView().responseError(it,from)
                }).apply {
                    addDisposable(this)
                }
        }
        /**签到**/
        fun  signIn(from: Int){
            (getModel(UserMvp.Model::class.java))
                .signIn()
                .subscribe({
                    // Sign-in result for the current Configs.userId.
                    getView().responseCallback(from,it.data)
                },{
                    getView().responseError(it,from)
                }).apply {
                    addDisposable(this)
                }
        }
        /**
         * Same subscription shape as signIn; the Model adds the "supplement" parameter, which is
         * the only difference.
         */
        fun  signLater(from: Int){
            (getModel(UserMvp.Model::class.java))
                .signLater()
                .subscribe({
                    getView().responseCallback(from,it.data)
                },{
                    getView().responseError(it,from)
                }).apply {
                    addDisposable(this)
                }
        }

    }
}
