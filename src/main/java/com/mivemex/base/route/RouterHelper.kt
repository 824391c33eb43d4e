/*
 * Single entry point for page navigation. Each helper builds an ARouter postcard for a path and
 * attaches bundle and map extras. It sets the postcard's extra to LoginTag when login is needed,
 * which LoginInterceptor checks, or to 0 otherwise. Then it either navigates, for a result when
 * requestCode is positive, or returns an Intent for the caller to start. Container pages share one
 * route and choose their fragment through FragmentNameKey.
 */
package com.mivemex.base.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.entity.ChatInfo

object RouterHelper {

    /**
     * 页面间传输数据的key
     * */
    const val PageArgKey = "PageArgKey"
    const val PageArgKey1 = "PageArgKey1"
    const val PageArgKey2 = "PageArgKey2"
    const val PageArgKey3 = "PageArgKey3"

    /**
     * 页面返回数据的key
     * */
    const val PageResultKey = "PageResultKey"

    /**
     * fragment名key
     * */
    const val FragmentNameKey = "FragmentNameKey"

    /**
     * 跳转页面
     *
     * @param actOrFragment AppCompatActivity,Fragment,Application均可
     * @param pageName 页面名字 例如/module_main/Activity/main
     * */
    fun goPage(activityOrFragment: Any,pageName:String, map:Map<String,Any?>? = null,bundle: Bundle? = null,needLogin:Boolean = false,requestCode:Int = -1,finished:Boolean = false) {
        // The bundle is attached before the map, so a key present in both ends up with the map's
        // value.
        val postcard = ARouter.getInstance().build(pageName)
        if (bundle != null) {
            postcard.with(bundle)
        }
        if (!map.isNullOrEmpty()) {
            postcard.withflatMap(map)
        }
        // LoginTag 表示需要登录
        postcard.extra = if (needLogin) RouterPage.LoginTag else 0
        // Only a positive requestCode starts for a result, so the default -1 and 0 both navigate
        // plainly. A caller that is neither Activity nor Fragment, such as an Application, also
        // navigates plainly and loses the code.
        if (requestCode > 0 ) {
            when (activityOrFragment) {
                is Activity -> {
                    postcard.navigation(activityOrFragment,requestCode)
                }
                is Fragment -> {
                    // Resolves to the fragment extension in RouterExt, so the result returns to
                    // the fragment.
                    postcard.navigation(activityOrFragment,requestCode)
                }
                else -> {
                    postcard.navigation()
                }
            }
        } else {
            // No caller context is passed, so ARouter starts the page from its own stored context.
            postcard.navigation()
        }
        // finished: the calling page closes once the next one is opened
        if (finished && activityOrFragment is Activity) activityOrFragment.finish()
    }

    /**
     * 获取跳转页面意图
     *
     * @param actOrFragment AppCompatActivity,Fragment,Application均可
     * @param pageName 页面名字 例如/module_main/Activity/main
     * */
    fun goPageIntent(activityOrFragment: Any,pageName:String, map:Map<String,Any?>? = null,needLogin:Boolean = false): Intent {
        val postcard = ARouter.getInstance().build(pageName)
        if (!map.isNullOrEmpty()) {
            postcard.withflatMap(map)
        }
        postcard.extra = if (needLogin) RouterPage.LoginTag else 0
        // Only resolves the route and builds the Intent; an unsupported caller type throws inside
        // getIntent.
        return postcard.getIntent(activityOrFragment)
    }
    
    /**
     * 跳转web页面
     * @param url web地址
     * @param needLogin 是否需要登录
     * 
     * */
    fun goWebPage(url: String,pageTitle : String = "" ,needLogin:Boolean = false) {
        // Always plain navigation without a caller context; the URL and title travel under
        // "webUrl" and "pageTitle", and the title defaults to empty.
        val postcard = ARouter.getInstance().build("/module_common/Activity/webview").withString("webUrl", url)
            .withString("pageTitle", pageTitle)
        postcard.extra = if (needLogin) RouterPage.LoginTag else 0
        postcard.navigation()
    }

    /**
     * 跳转容器页面
     * @param activityOrFragment 跳转的位置
     * @param pageName fragment名称
     * @param map 页面参数
     * @param needLogin 是否需要登录
     * @param requestCode requestCode
     * */
    fun goContainerPage(activityOrFragment: Any,pageName:String, map:Map<String,Any?>? = null,bundle: Bundle? = null,needLogin:Boolean = false,requestCode:Int = -1) {

        val postcard = ARouter.getInstance().build("/module_base/Activity/container")
        // An empty bundle is skipped, unlike goPage, which attaches any non-null bundle.
        if (bundle != null && !bundle.isEmpty) {
            postcard.with(bundle)
        }
        postcard.extra = if (needLogin) RouterPage.LoginTag else 0

        // Written after the bundle and before the map, so a map entry keyed FragmentNameKey would
        // replace the fragment name.
        postcard.withString(RouterHelper.FragmentNameKey,pageName)
        if (!map.isNullOrEmpty()) {
            postcard.withflatMap(map)
        }
        // Only logs each stage; only the Fragment branch without a request code passes it to
        // ARouter.
        val callback = object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {
                LogUtils.dTag("ARouter","onFound==============postcard=$postcard")
            }

            override fun onLost(postcard: Postcard?) {
                LogUtils.dTag("ARouter","onLost==============postcard=$postcard")
            }

            override fun onArrival(postcard: Postcard?) {
                LogUtils.dTag("ARouter","onArrival==============postcard=$postcard")
            }

            override fun onInterrupt(postcard: Postcard?) {
                LogUtils.dTag("ARouter","onInterrupt==============postcard=$postcard")
            }
        }
        if (requestCode > 0 ) {
            when (activityOrFragment) {
                is Activity -> {
                    postcard.navigation(activityOrFragment,requestCode)
                }
                is Fragment -> {
                    postcard.navigation(activityOrFragment,requestCode)
                }
                else -> {
                    postcard.navigation()
                }
            }
        } else {
            // Without a request code, the activity or the fragment's host activity is still handed
            // to ARouter as the starting context, unlike goPage.
            if (activityOrFragment is Activity) {
                postcard.navigation(activityOrFragment,requestCode)
            } else if (activityOrFragment is Fragment) {
                postcard.navigation(activityOrFragment.activity,requestCode,callback)
            } else {
                postcard.navigation()
            }
        }
    }

    /**
     * 获取容器页面跳转意图
     *
     * @param actOrFragment AppCompatActivity,Fragment,Application均可
     * @param pageName 页面名字 例如/module_main/Activity/main
     * */
    fun goContainerPageIntent(activityOrFragment: Any,pageName:String, map:Map<String,Any?>? = null,needLogin:Boolean = false): Intent {
        val postcard = ARouter.getInstance().build("/module_base/Activity/container")
            .withString(RouterHelper.FragmentNameKey,pageName)
        if (!map.isNullOrEmpty()) {
            postcard.withflatMap(map)
        }
        postcard.extra = if (needLogin) RouterPage.LoginTag else 0
        return postcard.getIntent(activityOrFragment)
    }

    /**
     * 前往用户个人资料页
     * @param userId 用户id
     * @param map 参数
     * @param bundle 参数
     * @param requestCode 返回码
     * */
    fun goUserProfile(activityOrFragment: Any,userId:String,map: Map<String, Any?>? = null,bundle: Bundle? = null,requestCode: Int = -1) {
        // Works on a new mutable copy so the caller's map is untouched; the userId then overrides
        // any PageArgKey already in it.
        val args = (map ?: emptyMap()).toMutableMap()
        args.put(RouterHelper.PageArgKey,userId)
        // The profile route always requires login.
        goPage(activityOrFragment,"/module_main/Activity/UserProfile",args, bundle,true,requestCode);
    }

    fun goChatList(activityOrFragment: Any) {
        goPage(activityOrFragment, "/module_main/Activity/chatList")
    }

    fun goChatDetails(activityOrFragment: Any, chatInfo: ChatInfo) {
        // The ChatInfo goes through withflatMap, so its runtime type picks the extra type it is
        // stored as.
        goPage(activityOrFragment,"/module_main/Activity/chatDetail", mapOf(PageArgKey to chatInfo))
    }

}
