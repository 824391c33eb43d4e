/*
 * Sets up the application process. onCreate picks the API environment from the version name and
 * starts the preference stores and routing. It then splits the remaining library setup between a
 * background thread (LibraryManager's thread work, Bugly and OkGo) and a UI task queued with
 * LibraryManager and started by executeInitTask. After the base class's onCreate, it registers a
 * receiver that turns push broadcasts into page launches and an RxBus listener that refreshes the
 * stored user. The rest offers version lookups, a login check that can open the login page, and a
 * static accessor that casts the global application to App.
 */
package com.mivemex.app

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.aldero.shop.app.application.ApplicationUtils
import com.aldero.shop.app.http.OkGoUtil
import com.aldero.shop.app.activity.NavActivity
import com.aldero.shop.app.ui.activity.my.CouponCenterActivity
import com.aldero.shop.app.activity.mine.ActMsgCenter as MessageCenterActivity
import com.aldero.shop.app.utils.PreferenceUtils
import com.aldero.shop.app.bean.UserInfo
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.util.TextInfo
import com.kongzue.dialog.v3.Notification
import com.mivemex.base.api.Configs
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.extention.getCompatColor
import com.mivemex.base.manager.LibraryManager
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.route.RouterPage
import com.mivemex.base.view.whell.cityjd.JDCityPicker
import com.mivemex.common.CommonApplication
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.beta.Beta
import kotlin.Pair

class App : CommonApplication() {

    /**
     * Assigned right after the startup log line in onCreate; being lateinit, reading it before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var insatance: App

    override fun onCreate() {
        Log.e("appdev","application oncreat:"+System.currentTimeMillis())
        insatance = this
        // A version name containing "test", e.g. "2.1.0-test", stores TEST; any other name stores
        // RELEASE. API reads the stored value once, when its object is first accessed, so this
        // save has to come before that first access to take effect.
        versionName = getVerName()
        if (versionName.contains("test")) {
            Configs.saveApiEnv("TEST")
        } else {
            Configs.saveApiEnv("RELEASE")
        }
        //**自定义SP工具库**
        PreferenceUtils.init(this, "QSDD_SP")
        //**IM 的SP工具库**
        com.hyphenate.easeui.utils.PreferenceUtils.init(this, "IM_SP")

        LibraryManager.initARouter(this)

        // This thread is started but never joined, so it runs alongside the rest of onCreate;
        // main-thread code cannot assume Bugly or OkGo is ready when onCreate returns.
        Thread{
            LibraryManager.initThread(this)
            initBugly()
            //初始化网络请求库
            OkGoUtil.initOkGo(this)
        }.start()

        // The foreground listener and the player settings go through LibraryManager's UI task
        // list, which executeInitTask on the next step starts.
        LibraryManager.addUIInitTask(LibraryManager.InitTask(0,{
            initAppStatus()
            initPlayer()
        }))

        LibraryManager.executeInitTask()

        ApplicationUtils.init(this)
        super.onCreate()
        //接收推送广播
        initBroadcastReceiver()
        initUserInfoUpdate()
    }

    /** 更新用户信息：收到 1001 时从服务器取当前用户，保存后发出 1002 */
    private fun initUserInfoUpdate() {
        RxBus.getDefault().subscribe(this, Events.Tags.commonEvent, object : RxBus.Callback<BaseEvent>() {
            override fun onEvent(event: BaseEvent) {
                // Every event posted on the common tag arrives here; only UpdateUserInfo while
                // logged in goes on to a fetch, all others return at once.
                if (event.event != Events.Code.UpdateUserInfo || !Configs.isLogin()) return
                // On success the fetched data replaces the stored user and UpdateUserInfoSuccess
                // is posted on the same tag, which other listeners can wait for; on failure the
                // error is only logged and no success event follows.
                UserMvp.Model().getUserInfo().subscribe({
                    Configs.setUserInfo(it.data)
                    RxBus.getDefault().post(BaseEvent(Events.Code.UpdateUserInfoSuccess), Events.Tags.commonEvent)
                }, { LogUtils.e(it) })
            }
        })
    }

    /** 初始化Bugly  */
    private fun initBugly() {
        /***** 以下为标准配置,可以不关注 */
        // 设置启动延时
        Beta.initDelay = 3500L

        // 设置SD卡的Download为更新资源保存目录;后续更新资源会保存在此目录，需要在manifest中添加WRITE_EXTERNAL_STORAGE权限
        val targetFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Creates the public Downloads directory when it is missing, so Bugly has a folder to save
        // update files into.
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        Beta.storageDir = targetFile
        // 允许出现更新的页面
        Beta.canShowUpgradeActs.add(NavActivity::class.java)
        // 打开通知栏提示
        Beta.enableNotification = true
        // apk信息扩展字段展示
        Beta.canShowApkInfo = true
        // 关闭热更新
        Beta.enableHotfix = false

        /***** 以上为标准配置,可以不关注 */
    }

    /** 解析城市数据 */
    private fun initData() {
        JDCityPicker().init(this)
    }

    private fun initAppStatus() {
        //监听App是否处于前台 前台:true  后台:false
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onBackground(activity: Activity) {
                LogUtils.d("=========App进入后台========")
                // Written on each transition, so code reading Configs.isForeground() sees the
                // latest state: false after onBackground, true after onForeground.
                Configs.isForeground().value = false
            }

            override fun onForeground(activity: Activity) {
                LogUtils.d("=========App进入前台========")
                Configs.isForeground().value = true
            }
        })
    }

    /** 初始化Dialog */
    private fun initDialog() {
        DialogSettings.init()
        DialogSettings.checkRenderscriptSupport(this)//检测毛玻璃所需的硬件是否达标
        DialogSettings.DEBUGMODE = true
        DialogSettings.isUseBlur = true
        DialogSettings.autoShowInputKeyboard = true
        Notification.mode = Notification.Mode.FLOATING_WINDOW
        //对话框风格
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS
        //对话框主题
        DialogSettings.theme =DialogSettings.THEME.LIGHT
        //标题设定
        val menuTitle = TextInfo()
        menuTitle.setGravity(Gravity.CENTER)
        menuTitle.setFontSize(18)
        menuTitle.fontColor = getCompatColor(R.color.res_textDark28)
        DialogSettings.menuTitleInfo = menuTitle
    }

    /** 初始化GSYPlayer */
    private fun initPlayer() {
        GSYVideoType.setShowType(4)
        // 关闭播放器日志
        IjkPlayerManager.setLogLevel(8)
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVerCode(): Long {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // From Android P (API 28) the long version code is read; older releases widen the int
        // code, e.g. 42 becomes 42L. The package lookup throws NameNotFoundException if it fails.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    fun getVerName(): String = packageManager.getPackageInfo(packageName, 0).versionName

    override fun onTerminate() {
        super.onTerminate()
        // Releases ARouter and unregisters the push receiver that onCreate registered.
        ARouter.getInstance().destroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * handle notification message.统一处理第三方推送的消息
     */
    private fun initBroadcastReceiver() {
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // Only the custom push action is handled. The "type" extra picks the destination
                // and "content" carries its argument.
                if ("com.mivemex.action.push" == action) {//自定义消息动作
                    val get = intent.getStringExtra("type")
                    val get1 = intent.getStringExtra("content");
                    when (get) {
                        "1" -> {
                            if (TextUtils.isEmpty(get1)) {
                                return
                            }
                            // Type "1" needs a numeric goods id. Empty content, or non-numeric
                            // content such as "abc", returns without navigating; "123" opens goods
                            // details with 123L under PageArgKey.
                            val goodsId = get1?.toLongOrNull() ?: return
                            RouterHelper.goPage(context, "/module_main/Activity/GoodsDetails",
                                mapOf(Pair("PageArgKey", goodsId)))
                        }
                        "2" -> {
                            val intent = Intent()
                            intent.setClass(this@App, CouponCenterActivity::class.java)
                            // NEW_TASK is set because the activity is started from the application
                            // context, not from an activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                        "3" -> {
                            val intent = Intent(this@App, MessageCenterActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                        else->{
                            // Any other type, including a missing one, falls back to the main
                            // page.
                            RouterHelper.goPage(context, "/module_main/Activity/main")
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.mivemex.action.push")

        // RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by other apps.
        registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Null until initBroadcastReceiver runs inside onCreate; onTerminate hands it to
     * unregisterReceiver.
     */
    var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Empty until onCreate fills it from the package info; the environment choice in onCreate
     * reads it.
     */
    var versionName:String = ""

    /** 是否已登录；未登录且 showLogin 为 true 时打开登录页 */
    fun isLogin(showLogin: Boolean): Boolean {
        // Only a logged-out caller passing true is sent to the login page. The navigation does not
        // wait for sign-in, so the result is whatever Configs reports right after the call.
        if (!Configs.isLogin() && showLogin) {
            startLogin()
        }
        return Configs.isLogin()
    }

    fun startLogin() {
        RouterHelper.goPage(this, RouterPage.ActivityPage.Sign_Login)
    }

    /** 当前登录用户（旧版页面的用户对象），未登录为 null */
    fun getUserInfo(): UserInfo? = UserInfo().readObject()

    companion object {
        @JvmStatic
        fun getApplication(): App = Utils.getApp() as App
    }
}
