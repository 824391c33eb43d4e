/*
 * Splash screen that fetches a show-config flag, stores it, then either closes itself or starts
 * the app's SDKs and opens the main page. initView picks the launch image, doBusiness sends config
 * request 0, and both responseCallback (for request 0) and responseError lead to navigateToMain.
 * SDK setup in initThird runs only after privacy consent, from the stored agreement or from the
 * dialog's agree callback. After that, the shared timeOverRunnable is posted with a 2000 ms delay
 * and opens the main page; onDestroy removes it.
 */
package com.mivemex.shop.sign.ui.activity

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.EaseIM
import com.hyphenate.easeui.utils.RamonSPUtils
import com.lzy.okgo.OkGo
import com.mivemex.base.BaseApplication
import com.mivemex.base.ConstConfig
import com.mivemex.base.api.Configs
import com.mivemex.base.api.interceptor.HeaderInterceptor
import com.mivemex.base.api.interceptor.ServerInterceptor
import com.mivemex.base.bean.MimiStatueBean
import com.mivemex.base.manager.LibraryManager
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.ConfigsPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.route.RouterPage
import com.mivemex.base.view.whell.cityjd.JDCityPicker
import com.mivemex.common.dialog.PrivacyDialog
import com.mivemex.library_tool.tools.JMMainHandler
import com.mivemex.shop.sign.R
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV
import com.zhouyou.http.EasyHttp

import okhttp3.OkHttpClient

import kotlin.system.exitProcess

@Route(path = RouterPage.ActivityPage.Sign_Splash)
class SplashActivity : BaseMvpActivity() {
    /**
     * Starts true and is replaced only by a successful request 0 response; on error it keeps its
     * previous value and nothing is saved.
     */
    var isshow: Boolean = true

    private var mFlashView: View? = null

    override fun beforeSetContentView() { //去除主题背景
        window.setBackgroundDrawable(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("trace", "spalsh oncreat:" + System.currentTimeMillis())
    }


    /**
     * Kept as one instance so removeCallbacks in onDestroy and goMainPage match the exact object
     * posted by goMainPageDelay; a fresh lambda would not be removed.
     */
    private val timeOverRunnable = Runnable { goMainPage() }

    /**
     * Called only from initThird, so it runs after privacy consent. The channel is set only when
     * app metadata exists and holds CHANNEL_NAME; otherwise the channel is left untouched.
     */
    fun initSome(){
        val storeChannelMessageId = applicationInfo.metaData?.getString("CHANNEL_NAME")//获取这个字段,这个字段就是你在配置渠道时配置的name;
        if (storeChannelMessageId != null) {
            BaseApplication.getInstance()?.setChannle(storeChannelMessageId)
            Log.e("trace", "渠道名称："+storeChannelMessageId)
        }
        EasyHttp.init(BaseApplication.getInstance() as Application?)
        initLog()
        initCrash()
        MMKV.initialize(this)
    }

    fun initLog() {
        LogUtils.i(LogUtils.getConfig()
                .setLogSwitch(false)// 设置 log 总开关，包括输出到控制台和文件，默认开
                .setConsoleSwitch(true)// 设置是否输出到控制台开关，默认开
                .setGlobalTag(null)// 设置 log 全局标签，默认为空
                // 当全局标签不为空时，我们输出的 log 全部为该 tag，
                // 为空时，如果传入的 tag 为空那就显示类名，否则显示 tag
                .setLogHeadSwitch(true)// 设置 log 头信息开关，默认为开
                .setLog2FileSwitch(false)// 打印 log 时是否存到文件的开关，默认关
                .setDir("")// 当自定义路径为空时，写入应用的 /cache/log/ 目录中
                .setFilePrefix("")// 当文件前缀为空时，默认为 util
                .setFileExtension(".log")// 设置日志文件后缀
                .setBorderSwitch(true)// 输出日志是否带边框开关，默认开
                .setSingleTagSwitch(true)// 一条日志仅输出一条，默认开，为美化 AS 3.1 的 Logcat
                .setConsoleFilter(LogUtils.V)// log 的控制台过滤器，和 logcat 过滤器同理，默认 Verbose
                .setFileFilter(LogUtils.V)// log 文件过滤器，和 logcat 过滤器同理，默认 Verbose
                .setStackDeep(1)// log 栈深度，默认为 1
                .setStackOffset(0)// 设置栈偏移，比如二次封装的话就需要设置，默认为 0
                .setSaveDays(3)// 设置日志可保留天数，默认为 -1 表示无限时长
                // 新增 ArrayList 格式化器，默认已支持 Array, Throwable, Bundle, Intent 的格式化输出
                .addFormatter(object : LogUtils.IFormatter<ArrayList<*>>() {
                    override fun format(list: ArrayList<*>): String {
                        return "LogUtils Formatter ArrayList { $list }"
                    }
                })
                .setFileWriter(null)// 设置 log 辅助写入类，注意要删除以前的缓存
                .toString())
    }

    /**
     * Crash info goes through LogUtils, so initSome calls initLog before this to have the log
     * config in place first.
     */
    private fun initCrash() {
        CrashUtils.init { crashInfo -> LogUtils.e(crashInfo) }
    }


    override fun doBusiness() {
        // Request id 0 is the value responseCallback checks before casting the result to
        // MimiStatueBean.
        getPresenter(ConfigsPresenter.Presenter::class.java).getShowConfig(0)
    }
    /**
     * Reached from both consent branches of navigateToMain, each time right before the delayed
     * navigation is posted.
     */
    private fun initThird(){
        initSome()
        //启动城市选择SDK 初始化工作
        var jdCityPicker = JDCityPicker()
        jdCityPicker.init(this@SplashActivity)
        //Bugly初始化
        Bugly.init(LibraryManager.applicationContext, "YOUR_BUGLY_APP_ID", false)
        //JPush初始化
        initJPush()
        //APP异步初始化器
        LibraryManager.initThirdSdkAsync()

        //easeim初始化
        EaseIM.getInstance().init(applicationContext, initChatOptions())


        //OKGO初始化
        var builder: OkHttpClient.Builder = OkHttpClient.Builder()
        // OkHttp runs application interceptors in the order they were added, so HeaderInterceptor
        // sees each request before ServerInterceptor.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(ServerInterceptor())
        OkGo.getInstance().setOkHttpClient(builder.build())
    }

    protected fun initChatOptions(): EMOptions {
        val options = EMOptions()
        // 自动接受群邀请
        options.acceptInvitationAlways=(true)
        // 设置是否需要已读回执
        options.requireAck=(true)
        // 设置是否需要已送达回执
        options.requireDeliveryAck=(false)

        return options
    }


    /**
     * Checks the stored agreement again and defers JPush setup by 2000 ms on the main handler.
     * This post is not removed in onDestroy, so it still runs after the splash closes.
     */
    private fun initJPush() {
        val readPrivacyAgree = Configs.readPrivacyAgree()
        if (readPrivacyAgree) {
            JMMainHandler.getInstance().postDelayed({
                //极光统计和分享初始化
                JPushInterface.setDebugMode(false)
                JPushInterface.init(LibraryManager.applicationContext)
            }, 2000)
        }
    }


    /**
     * Posts the shared runnable so it can be cancelled later; with 2000L the main page opens about
     * two seconds after initThird.
     */
    private fun goMainPageDelay(delay: Long) {
        JMMainHandler.getInstance().postDelayed(timeOverRunnable, delay)
    }

    /**
     * Removing the pending runnable stops goMainPage from routing and popping a page after this
     * activity is gone, for example when the user leaves during the delay.
     */
    override fun onDestroy() {
        JMMainHandler.getInstance().removeCallbacks(timeOverRunnable)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFlashView = findViewById(R.id.flash_view)
        initLaunchImage()
    }

    /**
     * Only the two known app types change the image; any other or missing metadata value keeps the
     * image set in the layout.
     */
    private fun initLaunchImage() {
        val appTypeKey = MetaDataUtils.getMetaDataInApp(ConstConfig.Common.appTypeKey)
        if (appTypeKey == ConstConfig.AppType.MiHuan.type) {
            val mflashView = findViewById<ImageView>(R.id.iv_launch)
            mflashView.setImageResource(R.mipmap.res_bg_launch_mihuan)
        } else if (appTypeKey == ConstConfig.AppType.AldeRo.type) {
            val mflashView = findViewById<ImageView>(R.id.iv_launch)
            mflashView.setImageResource(R.mipmap.res_bg_launch_aldero)
        }
    }

    override fun initListener() {}

    override fun enableWrapLayout(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun injectPresenter() {
        addPresenter(ConfigsPresenter.Presenter())
    }

    override fun onBindLayout(): Int {
        return R.layout.sign_activity_splash
    }

    override fun responseCallback(from: Int, `object`: Any?, extro: Any?) {
        super.responseCallback(from, `object`, extro)
        // Only request 0 is handled here; the flag is saved before navigating so later screens can
        // read it.
        if (from == 0) {
            isshow=(`object` as MimiStatueBean).isShow
            RamonSPUtils.getInstance().saveMimiStatue(isshow)
            navigateToMain()
        }
    }

    /**
     * If the main page is already running, the splash only finishes and skips consent and SDK
     * setup.
     */
    private fun navigateToMain() {
        if (Configs.isMainRunning()) {
            finish()
        } else {
            val readPrivacyAgree = Configs.readPrivacyAgree()
            val needShowPrivacy = Configs.needShowPrivacy()
            if (readPrivacyAgree) {
                initThird()
                goMainPageDelay(2000L)
            } else {
                PrivacyDialog.show(contextObj, object :  PrivacyDialog.OnPrivacyCallback{
                    override fun onAgress() {
                        initThird()
                        goMainPageDelay(2000L)
                    }

                    // Declining finishes the activity and then ends the whole process with exit
                    // code 0, so no SDK is started.
                    override fun onDisagress() {
                        finish()
                        exitProcess(0)
                    }

                })
            }
        }
    }

    /**
     * Errors still go on to navigation so the splash does not stay open; the base class decides
     * the returned value.
     */
    override fun responseError(t: Throwable, extro: Any?): Boolean {
        navigateToMain()
        return super.responseError(t, extro)
    }

    /**
     * Removing the runnable here covers a direct call that happens before the delayed one fires.
     * popPage then closes the splash after the main route starts.
     */
    private fun goMainPage() {
        JMMainHandler.getInstance().removeCallbacks(timeOverRunnable)
        RouterHelper.goPage(this, "/module_main/Activity/main")
        popPage()
    }
}
