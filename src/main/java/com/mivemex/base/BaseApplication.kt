/*
 * Base application that records itself as a process-wide instance and starts EasyHttp in onCreate.
 * It also keeps a channel name and lazily caches whether the build is debuggable and whether this
 * is the main process. initLog uses the debug flag to switch LogUtils output on or off.
 */
package com.mivemex.base

import androidx.multidex.MultiDexApplication
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.zhouyou.http.EasyHttp

open class BaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Null until onCreate runs, so getInstance returns null if called any earlier.
         */
        private var instance: BaseApplication? = null
        fun getInstance() = instance
    }

    /**
     * Channel name; it is "def" until setChannle replaces it.
     */
    var channel = "def"

    fun getChannle():String{
        return channel
    }

    fun setChannle(c:String){
        this.channel = c
    }

    private var isDebug: Boolean? = null

    /**
     * Asks AppUtils on the first call and returns the cached value on every later call.
     */
    private fun isDebug(): Boolean? {
        if (isDebug == null) {
            isDebug = AppUtils.isAppDebug()
        }
        return isDebug
    }

    private var isMainProcess: Boolean? = null

    /**
     * Overwrites the cached value; passing null makes the next isMainProcess call ask ProcessUtils
     * again.
     */
    fun setMainProcess(mainProcess: Boolean?) {
        isMainProcess = mainProcess
    }

    fun isMainProcess(): Boolean? {
        if (isMainProcess == null) {
            isMainProcess = ProcessUtils.isMainProcess()
        }
        return isMainProcess
    }


    override fun onCreate() {
        super.onCreate()
        // Stored after super.onCreate, so the instance is not yet visible while the parent's
        // onCreate runs.
        instance = this
        EasyHttp.init(this)
    }


    @SuppressWarnings("deprecation")
    fun initLog() {
        LogUtils.i(
            LogUtils.getConfig().setLogSwitch(isDebug()!!)// 设置log总开关，包括输出到控制台和文件，默认开
                .setConsoleSwitch(isDebug()!!)// 设置是否输出到控制台开关，默认开
                .setGlobalTag(null)// 设置log全局标签，默认为空// 当全局标签不为空时，我们输出的log全部为该tag，
                // 为空时，如果传入的tag为空那就显示类名，否则显示tag
                .setLogHeadSwitch(true)// 设置log头信息开关，默认为开
                .setLog2FileSwitch(false)// 打印log时是否存到文件的开关，默认关
                .setDir("")// 当自定义路径为空时，写入应用的/cache/log/目录中
                .setFilePrefix("")// 当文件前缀为空时，默认为"util"，即写入文件为"util-MM-dd.txt"
                .setFileExtension(".log")// 设置日志文件后缀
                .setBorderSwitch(true)// 输出日志是否带边框开关，默认开
                .setSingleTagSwitch(true)// 一条日志仅输出一条，默认开，为美化 AS 3.1.0 或以上版本的 Run
                // log 窗口，开启会在每条日志输出的开头添加一个 TAG 序号
                .setConsoleFilter(LogUtils.V)// log 的控制台过滤器，和 logcat 过滤器同理，默认 Verbose
                .setFileFilter(LogUtils.V)// log 文件过滤器，和 logcat 过滤器同理，默认 Verbose
                .setStackDeep(1)// log 栈深度，默认为 1
                .setStackOffset(0)// 设置栈偏移，比如二次封装的话就需要设置，默认为 0
                .setSaveDays(3)// 设置日志可保留天数，默认为 -1 表示无限时长
                // 新增 ArrayList 格式化器，默认已支持 Bundle,Intent,Exception,Throwable
                .addFormatter(object : LogUtils.IFormatter<ArrayList<*>>() {

                    override fun format(arrayList: ArrayList<*>): String {
                        return "LogUtils Formatter ArrayList { $arrayList }"
                    }
                }).setFileWriter(null).toString()
        )
    }

    private fun initCrash() {
        // The info of each captured crash is passed to LogUtils.e.
        CrashUtils.init { crashInfo -> LogUtils.e(crashInfo) }
    }

}
