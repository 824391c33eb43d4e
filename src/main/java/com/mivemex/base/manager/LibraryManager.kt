/*
 * Gathers the app's third-party library setup into one object that callers drive in steps.
 * initARouter stores the Application in applicationContext, and the Bugly task, the Umeng setup
 * and the private ARouter start all read that field later. Deferred work is wrapped as InitTask
 * values and kept in two lists ordered by delay. executeInitTask then schedules every task with
 * its own RxJava timer, on the main thread for the UI list.
 */
package com.mivemex.base.manager

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.mivemex.base.BaseConfigs
import com.mivemex.base.api.Configs
import com.mivemex.library_tool.tools.ToolsApp
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * 该类统筹第三方库的定义和调用
 */
object LibraryManager {

    /**
     *初始化全局库
     */
    fun initThread(app: Application) {
        Utils.init(app)
        EmojiManager.install(GoogleEmojiProvider())
    }

    /**
     * 初始化ARouter
     */
    fun initARouter(app: Application) {
        // Must be set first, because ARouter.init below, the Bugly task and initUmeng all read
        // this lateinit field, and reading it earlier throws.
        applicationContext = app
        // Logging and debug mode are switched on before ARouter.init, and only in debug builds.
        if (AppUtils.isAppDebug()) {
            ARouter.openLog()     // 打印日志
            ARouter.openDebug()   // 开启调试模式
        }
        ARouter.init(applicationContext)
        ToolsApp.initContext(app)
    }

    /**
     * 初始化需协同程序进行的操作
     */
    fun initThirdSdkAsync() {
        // The returned Deferred is dropped, so nothing waits for the Umeng setup to finish or sees
        // it fail.
        GlobalScope.async {
            /**
             * 异步线程的方式初始化三方
             */
            initThirdSdk()
        }
    }


    /**
     * 该函数用于执行延迟初始化的任务列表
     *
     */
    fun executeInitTask() {
        // Each task gets its own timer starting now, so delays count from this call and not from
        // the previous task: tasks at 0 and 500 fire about 500 ms apart. The lists are read here,
        // not emptied.
        uiInitTask.forEach { task ->
            LogUtils.d("LibraryManager", "${Thread.currentThread()}========executeInitTask>>>>>$task")
            Observable.timer(task.delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { task.runnable.run() }
        }
        GlobalScope.async {
            // These timers have no observeOn, so each runnable runs on the timer's scheduler
            // thread rather than the main thread.
            asyncInitTask.forEach { task -> Observable.timer(task.delay, TimeUnit.MILLISECONDS).subscribe { task.runnable.run() } }
        }
    }

    /**
     * Keeps uiInitTaskList in ascending delay order by scanning from the end for the last task
     * whose delay is not larger, so equal delays keep their insertion order. Example: inserting
     * 500 into [0, 500, 1000] skips 1000 at index 2, stops at index 1 and lands at index 2.
     */
    fun addUIInitTask(initTask: InitTask) {
        /**
         * 按延迟从小到大的顺序插入
         */
        if (uiInitTaskList.isEmpty()) {
            uiInitTaskList.add(initTask)
        } else {
            for (index in uiInitTaskList.size - 1 downTo 0) {
                when {
                    initTask.delay < uiInitTaskList[index].delay -> continue
                    else -> {
                        uiInitTaskList.add(index + 1, initTask)
                        return
                    }
                }
            }
            // 延迟比所有已有任务都小时放在最前
            uiInitTaskList.add(0, initTask)
        }
    }

    /**
     * 插入延迟执行表中
     */
    fun addAsyncInitTask(initTask: InitTask) {
        // Uses the same ordered insert as addUIInitTask; inserting 100 into [200, 300] skips both
        // entries and falls through to index 0.
        if (asyncInitTaskList.isEmpty()) {
            asyncInitTaskList.add(initTask)
        } else {
            for (index in asyncInitTaskList.size - 1 downTo 0) {
                when {
                    initTask.delay < asyncInitTaskList[index].delay -> continue
                    else -> {
                        asyncInitTaskList.add(index + 1, initTask)
                        return
                    }
                }
            }
            // 延迟比所有已有任务都小时放在最前
            asyncInitTaskList.add(0, initTask)
        }
    }


    /**
     * Queues the Bugly setup as a UI task with the default delay of 0, so nothing runs until
     * executeInitTask posts it to the main thread.
     */
    fun initBuglyCrash() {
        addUIInitTask(
                InitTask(
                        runnable = Runnable {
                            val strategy = CrashReport.UserStrategy(applicationContext)
                            strategy.appVersion = AppUtils.getAppVersionName()
                            CrashReport.initCrashReport(applicationContext, BaseConfigs.thirdSdkConfig.buglyAppId, false, strategy)
                            CrashReport.enableBugly(false)
                        }
                )
        )
    }

    /**
     * 初始化三方库
     */

    fun initThirdSdk(isFirstAgree: Boolean = true) {
        // The default is true, so the initThirdSdkAsync call always takes a full-init branch in
        // initUmeng even without a stored agreement.
        initUmeng(isFirstAgree)
    }

    fun initUmeng(isFirstAgree: Boolean = false) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        UMConfigure.setLogEnabled(false)
        UMConfigure.setEncryptEnabled(true)

        // A stored privacy agreement gives a full init and logs the test device info. If there is
        // no stored agreement but isFirstAgree is true, init still runs without that log.
        // Otherwise only preInit runs.
        if (Configs.readPrivacyAgree()) {
            UMConfigure.init(applicationContext, BaseConfigs.thirdSdkConfig.umengAppId, AnalyticsConfig.getChannel(applicationContext), UMConfigure.DEVICE_TYPE_PHONE, "")
            val deviceInfo = UMConfigure.getTestDeviceInfo(applicationContext)
            LogUtils.d("========initUM:=================init=${deviceInfo[0]}-----${deviceInfo[1]}")
        } else if (isFirstAgree) {
            UMConfigure.init(applicationContext, BaseConfigs.thirdSdkConfig.umengAppId, AnalyticsConfig.getChannel(applicationContext), UMConfigure.DEVICE_TYPE_PHONE, "")
            LogUtils.d("========initUM:==============Init===agree")
        } else {
            UMConfigure.preInit(applicationContext, BaseConfigs.thirdSdkConfig.umengAppId, AnalyticsConfig.getChannel(applicationContext))
            LogUtils.d("========initUM:==============preInit")
        }
        //微信、朋友圈
        PlatformConfig.setWeixin(BaseConfigs.thirdSdkConfig.shareConfig.wexinAppkey,
                BaseConfigs.thirdSdkConfig.shareConfig.wexinSecret)

        // The WeChat, QQ and Sina providers all use the same authority, which is the package name
        // plus .fileprovider.
        PlatformConfig.setWXFileProvider(AppUtils.getAppPackageName() + ".fileprovider")

        PlatformConfig.setQQZone(BaseConfigs.thirdSdkConfig.shareConfig.QQAppId,
                BaseConfigs.thirdSdkConfig.shareConfig.QQSecret)
        PlatformConfig.setQQFileProvider(AppUtils.getAppPackageName() + ".fileprovider")
        PlatformConfig.setSinaWeibo(BaseConfigs.thirdSdkConfig.shareConfig.sinaAppId,
                BaseConfigs.thirdSdkConfig.shareConfig.sinaSecret, "http://sns.whalecloud.com")
        PlatformConfig.setSinaFileProvider(AppUtils.getAppPackageName() + ".fileprovider")
    }

    /**
     * 延迟执行的初始化任务
     */
    data class InitTask(val delay: Long = 0, val runnable: Runnable)

    /**
     * Only the public initARouter sets this; every other reader assumes that call came first.
     */
    lateinit var applicationContext: Application

    private val uiInitTaskList = mutableListOf<InitTask>()
    private val asyncInitTaskList = mutableListOf<InitTask>()


    /**
     * Returns the backing list itself, so additions made through it skip the ordered insert.
     */
    val uiInitTask: MutableList<InitTask>
        get() = uiInitTaskList

    val asyncInitTask: MutableList<InitTask>
        get() = asyncInitTaskList

    /**
     * 启动ARouter
     */
    private fun initARouter() {
        // Repeats the debug and init steps of the public initARouter without setting
        // applicationContext, so that field must already be set.
        if (AppUtils.isAppDebug()) {
            ARouter.openLog()     // 打印日志
            ARouter.openDebug()   // 开启调试模式
        }
        ARouter.init(applicationContext)
    }

}
