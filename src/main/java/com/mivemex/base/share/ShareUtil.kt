/*
 * Wraps the UMeng social SDK to share links and images to third-party platforms and to authorize
 * with them. Each share method builds a media object, attaches a thumbnail and passes it to a
 * ShareAction. Every share call reports back through one listener that only shows toasts.
 * authorization changes the SDK's share config first, then returns a cold Observable that turns
 * the SDK's auth callbacks into one value or an error. isAuthorize asks the same SDK instance
 * whether authorization already exists.
 */
package com.mivemex.base.share

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.R
import com.mivemex.base.api.entity.ShareAuthorizationInfo
import com.mivemex.base.api.entity.ShareInfo
import com.mivemex.library_tool.tools.Bitmaputil
import com.mivemex.library_tool.tools.JsonUtils
import com.mivemex.library_tool.tools.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @Desc: 分享与授权
 */
object ShareUtil {

    /**
     * One listener serves every share call. Callers get no result back, and the user sees only a
     * success, cancel or failure toast. onStart does nothing.
     */
    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtil.showToast(R.string.res_share_success)
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtil.showToast(R.string.res_share_cancel)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtil.showToast(R.string.res_share_failed)
        }
    }

    /**
     * 分享链接，分享到第三方（QQ、朋友圈等）页面
     * @param activity
     * @param mShareInfo 分享的信息
     */
    fun shareLink(activity: Activity, mShareInfo: ShareInfo) {
        val web = UMWeb(mShareInfo.shareUrl)    //分享地址
        web.title = mShareInfo.title     //标题
        web.description = mShareInfo.summary  //描述

        // TextUtils.isEmpty is true for both null and "". In that case the thumbnail falls back to
        // the app's own icon, turned into a bitmap. Otherwise the image URL is used as it is.
        val umImage =
            if (TextUtils.isEmpty(mShareInfo.imageUrl)) UMImage(
                activity,
                Bitmaputil.drawable2Bitmap(activity, AppUtils.getAppIcon())
            ) else UMImage(
                activity,
                mShareInfo.imageUrl
            ) //图标
        web.setThumb(umImage)

        // share() returns right away. The outcome arrives later through shareListener.
        ShareAction(activity).setPlatform(mShareInfo.platform) /*传入平台*/
            .withMedia(web)     /*分享内容*/
            .setCallback(shareListener) /*设置分享监听*/
            .share()

    }

    /**
     * Shares a local image by path. The thumbnail is always the launcher icon resource, whatever
     * image is shared.
     */
    fun shareImage(activity: Activity, platform: SHARE_MEDIA, imagePath: String) {

        val image = UMImage(activity, imagePath)
        image.setThumb(UMImage(activity, R.mipmap.ic_launcher_aldero))

        ShareAction(activity).setPlatform(platform).withMedia(image)
            .setCallback(shareListener)
            .share()
    }

    /**
     * Same as the path overload, but takes an in-memory Bitmap.
     */
    fun shareImage(activity: Activity, platform: SHARE_MEDIA, bitmap: Bitmap) {

        val image = UMImage(activity, bitmap)
        image.setThumb(UMImage(activity, R.mipmap.ic_launcher_aldero))

        ShareAction(activity).setPlatform(platform).withMedia(image)
            .setCallback(shareListener)
            .share()
    }


    /**
     * 授权，第三方（QQ、微信等）的授权页面
     *
     * @param activity 上下文context不能为null
     * @param platform QQ、SINA、WEIXIN等
     * @return ShareAuthorizationInfo
     */
    fun authorization(
        activity: Activity,
        platform: SHARE_MEDIA
    ): Observable<ShareAuthorizationInfo> {

        //每次获取用户信息时都需要进行授权
        val config = UMShareConfig()
        // This runs at call time, before any subscription. It sets the config on the SDK instance
        // for the activity, so later calls on that instance also need auth when they fetch user
        // info.
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(activity).setShareConfig(config)

        // The source is cold: the install check and the auth request run only on subscribe, and
        // again on each new subscription. There is no subscribeOn, so this block runs on the
        // thread that subscribes. observeOn then moves the results to the main thread.
        return Observable.create<ShareAuthorizationInfo> { emitter ->
            //判断是否安装了app
            if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
                // If the app is missing, the Observable fails with the localized message. The
                // return keeps getPlatformInfo from being called.
                emitter.onError(
                    RuntimeException(
                        activity.getString(R.string.res_app_not_install)
                    )
                ) //app未安装
                return@create
            }

            UMShareAPI.get(activity).getPlatformInfo(activity, platform, object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    action: Int,
                    result: Map<String, String>
                ) {
                    // The SDK's result map is written out as JSON and parsed back into
                    // ShareAuthorizationInfo. This maps the map's keys onto that class's fields.
                    // The !! throws if parseJson returns null.
                    val jsonString = JsonUtils.toJsonString(result)
                    LogUtils.d("=======authorization===result=$jsonString")
                    val shareAuthorizationInfo = JsonUtils.parseJson(
                        jsonString, ShareAuthorizationInfo::class.java
                    )!!
                    // Only this path sets success to true. Every other outcome reaches subscribers
                    // as an error, not as an info object.
                    shareAuthorizationInfo.success = true
                    emitter.onNext(shareAuthorizationInfo)//解析成功
                    emitter.onComplete()
                }

                override fun onError(share_media: SHARE_MEDIA, action: Int, t: Throwable) {
                    // The SDK's action code is added to the message as ",errorCode=<action>" so
                    // failures can be told apart.
                    emitter.onError(RuntimeException(activity.getString(R.string.res_authorization_failed) + ",errorCode=" + action))
                }

                override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
                    // Cancelling also ends in onError. Subscribers can tell it from a failure only
                    // by the message text.
                    emitter.onError(RuntimeException(activity.getString(R.string.res_authorization_cancel)))
                }
            })
        }.observeOn(AndroidSchedulers.mainThread())//回调在主线程执行

    }


    /**
     * 判断是否已经授权
     */
    fun isAuthorize(activity: Activity, platform: SHARE_MEDIA): Boolean {
        return UMShareAPI.get(activity).isAuthorize(activity, platform)
    }


}
