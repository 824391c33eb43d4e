/*
 * Base activity for the app's MVP screens. It builds the window in one of two ways: the subclass
 * layout goes into a shared root layout with a page-state wrapper and a stub toolbar, or it
 * becomes the content view directly. onCreate sets a fixed order: layout and toolbar, then ARouter
 * injection, initView, initListener and doBusiness, and last an RxBus subscription on the
 * common-event tag, which onDestroy unregisters. The loading dialog, page-state views and toasts
 * implement BaseView so presenters can report progress, results and errors. Back presses go
 * through BackHandlerHelper, then the current fragment, then popPage. A touch outside a focused
 * EditText hides the keyboard.
 */
package com.mivemex.base.mvp.base

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mivemex.base.R
import com.mivemex.base.api.http.ApiResponseThrowable
import com.mivemex.base.dialog.LoadingDialog
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.helper.BackHandlerHelper
import com.mivemex.base.helper.BusinessErrorHelper
import com.mivemex.base.helper.PermissionHelper
import com.mivemex.base.mvp.view.BaseView
import com.mivemex.base.util.NetUtil
import com.mivemex.base.view.PageLoading.PageStateManager
import com.mivemex.base.view.PageLoading.PageStateView
import com.mivemex.library_tool.tools.DensityUtil

abstract class BaseActivity : AppCompatActivity(), BaseView {
    val ramon = "ramon"
    /**
     * Assigned to this at the start of onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var activity: Activity
    /**
     * In wrap mode this is the view inflated from the content stub, which holds the subclass
     * layout inside commonTitleContentView. Otherwise it is the subclass layout's root. It must be
     * set before initToolbar, whose fallback path searches it.
     */
    lateinit var mViewContent: View
    /**
     * Only initCommonView assigns this, so it stays null when enableWrapLayout returns false and
     * every page-state show call becomes a no-op.
     */
    protected var mPageStateView: PageStateView? = null
    protected var mToolbar: Toolbar? = null

    protected var mTitleBar: TitleBar? = null

    /**
     * Created lazily by showLoading; dissLoading clears it only if it was showing at that moment.
     */
    private var mDialogLoading: LoadingDialog? = null
    private var mViewStubContent: ViewStub? = null
    private var mViewStubToolbar: ViewStub? = null

    abstract fun onBindLayout(): Int

    companion object {
        protected val TAG: String = BaseActivity::class.java.simpleName
    }

    override fun getContextObj(): Context {
        return this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    open fun beforeSetContentView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // Wrap mode needs activity_root set before initCommonView, because the stubs it looks up
        // by id live in that root.
        if (enableWrapLayout()) {
            setContentView(R.layout.activity_root)
            initCommonView()
            //自定义ToolbarInitCommonView
            initToolbar()
        } else {
            //添加根View,这里可以添加重新设置根View的逻辑
            mViewContent = LayoutInflater.from(this).inflate(onBindLayout(), null)

            //在setContentView之前进行预处理
            beforeSetContentView()
            //设置ContentView
            setContentView(mViewContent)

            //自定义Toolbar
            initToolbar()
            //冗余
            initImmersionBar(mTitleBar)
        }
        // Injection runs after the layout exists and before initView, so fields filled by the
        // router can be read in initView.
        ARouter.getInstance().inject(this)
        initView(savedInstanceState)
        initListener()
        // doBusiness also runs again from the page-state retry handler set in initCommonView.
        doBusiness()

        //这里，只是处理当前Activity需要接收处理的消息
        RxBus.getDefault().subscribe(this, Events.Tags.commonEvent, object : RxBus.Callback<BaseEvent>() {
            // The subscription uses the same tag that postEvent posts to, so this activity also
            // receives the events it posts itself.
            override fun onEvent(event: BaseEvent) {
                onEventCommon(event)
            }
        })
    }


    /**
     * 初始化公共view
     */
    protected open fun initCommonView() {
        val baseStubContent: ViewStub
        // The scrolling and non-scrolling stubs are alternatives; only the one chosen here is
        // inflated.
        baseStubContent = if (enableSupportScroll()) {
            // 支持 Scroll
            findViewById(R.id.baseStubContentScroll)
        } else {
            // 不支持 Scroll
            findViewById(R.id.baseStubContentNoScroll)
        }
        mViewStubContent = baseStubContent
        // A ViewStub replaces itself with its layout on inflate, so this path can run only once
        // per layout.
        mViewContent = baseStubContent.inflate()

        val context: Context = this

        //加载标题内容布局
        LayoutInflater.from(context).inflate(onBindLayout(), mViewContent.findViewById<View>(R.id.commonTitleContentView) as ViewGroup)
        // A subclass can supply a narrower view to be wrapped by the page-state manager; otherwise
        // the whole inflated content is wrapped.
        val viewWrapContent: View = if (needWrapedPageStateView() != null) {
            needWrapedPageStateView()!!
        } else {
            mViewContent
        }
        // Retry reloads only when NetUtil.checkNetToast returns true: it shows the initial loading
        // view and reruns doBusiness.
        mPageStateView = PageStateManager.getDefault(context).wrap(viewWrapContent)?.withAllRetry {
            if (NetUtil.checkNetToast()) {
                showInitLoadView()
                doBusiness()
            }
        }

        // Subclasses get the wrapped view here, after the retry handler is attached.
        customPageStateView(mPageStateView!!)
    }

    /**子类重写此方法可以自定义[PageStateView]，如做一些埋点或者日志工作
     */
    protected open fun customPageStateView(pageStateView: PageStateView) {

    }

    /**包裹成PageStateView之前的根据业务重新选择prePageStateView
     * @return
     */
    protected open fun needWrapedPageStateView(): View? {
        return null
    }

    /**
     * 外界子类通过重写此方法，控制不显示标题栏
     */
    protected open fun enableToolbar(): Boolean {
        return true
    }

    /**
     * 是否支持scroll
     */
    protected open fun enableSupportScroll(): Boolean {
        return true
    }

    /**
     * 是否开启自动布局包装
     */
    protected open fun enableWrapLayout(): Boolean {
        return true
    }

    /**
     * 初始化titlebar
     */
    fun initToolbar() {
        // In non-wrap mode this stub exists only if the subclass layout contains it; when it is
        // missing, the toolbar is searched for in mViewContent.
        mViewStubToolbar = findViewById(R.id.view_stub_toolbar)
        if (enableToolbar() && mViewStubToolbar != null) {
            // The layout resource must be set before inflate; onBindToolbarLayout defaults to
            // base_toolbar.
            mViewStubToolbar?.layoutResource = onBindToolbarLayout()
            val toolbarView = mViewStubToolbar?.inflate()
            initToolbar(toolbarView!!)
        } else {
            initToolbar(mViewContent)
        }
    }

    /**
     * 状态栏需不需要内容布局从状态栏底部开始布局
     */
    protected open fun initImmersionBar(toolbar: View?) {
        // With no title bar, a viewStatus view in the content, if present, is handed to
        // ImmersionBar instead; otherwise only the dark status-bar font is applied.
        if (toolbar == null) {
            val viewStatus = mViewContent.findViewById<View?>(R.id.viewStatus)
            if (viewStatus != null) {
                ImmersionBar.with(this)
                        .titleBar(viewStatus).statusBarDarkFont(true).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true).init()//状态栏字体颜色
            }
        } else {
            ImmersionBar.with(this)
                    .titleBar(toolbar)
                    .statusBarDarkFont(true)
                    .init()//状态栏字体颜色
        }
    }

    protected open fun initToolbar(view: View) {
        mToolbar = view.findViewById(R.id.toolbar_root)
        mTitleBar = view.findViewById(R.id.titleBar)
        // The support action bar is configured only when a TitleBar is found; a Toolbar without a
        // TitleBar is not set as action bar.
        mTitleBar?.let {
            //让Activity内容显示在ToolBar下面
            mToolbar?.let { it1 -> setSupportActionBar(it1) }
            //不显示标题文字
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            mToolbar?.navigationIcon = null
            initTitleBar(mTitleBar)
        }
        // Runs whether or not a TitleBar was found, passing null in the latter case.
        initImmersionBar(mTitleBar)
    }

    protected fun hidetoolbar() {
        mTitleBar?.visibility = View.GONE
    }

    protected fun hideTitlebar() {
        mTitleBar?.apply {
            visibility = View.GONE
            // Besides hiding the title bar, this sets the toolbar's height to 25 dp converted to
            // pixels by DensityUtil.
            mToolbar?.layoutParams?.height = DensityUtil.dip2px(this@BaseActivity, 25f)
        }
    }


    /**
     * @param title 设置标题
     */
    fun setToolbarTitle(title: String) {
        mTitleBar?.title = title
    }

    private fun initTitleBar(titleBar: TitleBar?) {
        titleBar?.setLeftIcon(getCompatDrawable(R.drawable.fanhui))
        // A null title from getToolbarTitle becomes an empty string.
        titleBar?.title = getToolbarTitle() ?: ""
        titleBar?.setRightColor(getCompatColor(R.color.res_textBlack))
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                backClick()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                // The listener assumes the click delivers a non-null view; the !! throws
                // otherwise.
                onTitleRightViewClick(v!!)
            }
        })
    }

    /**
     * 左边返回键点击
     */
    open fun backClick() {
        onBackPressed()
    }

    /**
     * 右侧View
     * @param view
     */
    open fun onTitleRightViewClick(view: View) {}

    /**
     * 获取设置的标题
     * @return
     */
    open protected fun getToolbarTitle(): String? = ""

    /**
     * The title passed in is ignored for the TitleBar; getToolbarTitle is reapplied only when it
     * is non-empty, so an empty override leaves the current text.
     */
    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        val titleStr = getToolbarTitle()
        if (mTitleBar != null) {
            if (!titleStr.isNullOrEmpty()) {
                mTitleBar?.title = titleStr
            }
        }
    }

    /**
     * 设置绑定的toolbar的布局
     */
    protected open fun onBindToolbarLayout(): Int = R.layout.base_toolbar


    /**
     * 请求更新用户信息
     */
    fun requestUpdateUserInfo() {
        // Posts UpdateUserInfo on the common tag; onEventCommon here reacts only to
        // UpdateUserInfoSuccess.
        postEvent(BaseEvent(Events.Code.UpdateUserInfo))
    }

    open fun onUserInfoUpdate() {}

    /**
     * 页面初始加载的loadView
     */
    override fun showInitLoadView() {
        mPageStateView?.showInitLoadView()
    }

    /**
     * 显示内容views
     */
    override fun showContentView() {
        mPageStateView?.showContentView()
    }

    /**
     * 网络错误
     */
    override fun showNetErrorView(drawableId: Int, errorDes: String?) {
        mPageStateView?.showNetErrorView(drawableId, errorDes)
    }

    /**
     * 显示访问失败页面
     */
    override fun showFailedView(drawableId: Int, failedDes: String?) {
        mPageStateView?.showFailedView(drawableId, failedDes)
    }

    /**
     * 没有数据值
     */
    override fun showEmptyDataView(drawableId: Int, emptyDes: String?) {
        mPageStateView?.showEmptyDataView(drawableId, emptyDes)
    }

    /**
     * 显示loading，tipId为-1时不显示提示文字
     *
     * @param tipId
     */
    override fun showLoadingView(tipId: Int) {
        // -1 is the sentinel for no tip text; any other value is read as a string resource id.
        val tip: String = if (tipId == -1) {
            ""
        } else {
            getString(tipId)
        }
        showLoading(tip)
    }

    /**
     * 显示loading
     *
     * @param tip
     */
    override fun showLoading(tip: String) {
        // An existing dialog is reused; with an empty tip show is called again only when it is
        // no longer showing.
        if (mDialogLoading != null) {
            // Example: with the dialog already showing, showLoading("") does nothing, while
            // showLoading("Saving") calls show again with the new text.
            if (!TextUtils.isEmpty(tip) || !mDialogLoading!!.isShowing) {
                mDialogLoading?.show(tip)
            }
            return
        }
        // The cancel callback only logs; the field keeps its reference until dissLoading.
        mDialogLoading = LoadingDialog(contextObj) {
            LogUtils.d("========Cancel loading dialog=====")
        }
        mDialogLoading?.show(tip)
    }

    /**
     * 取消显示，关闭loading
     */
    override fun dissLoading() {
        // A dialog that is no longer showing is not nulled here, so the next showLoading reuses
        // it.
        if (mDialogLoading != null && mDialogLoading!!.isShowing) {
            mDialogLoading?.dismiss()
            mDialogLoading = null
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy; then the ImmersionBar instance and the
        // RxBus subscription from onCreate are released.
        dissLoading()
        super.onDestroy()
        ImmersionBar.with(this).destroy()

        RxBus.getDefault().unregister(this)
    }

    fun postEvent(baseEvent: BaseEvent) {
        // Every subscriber on commonEvent receives the event, including this activity.
        RxBus.getDefault().post(baseEvent, Events.Tags.commonEvent)
    }

    /**
     * 处理整个应用的通用事件
     *
     * @param event
     */
    open fun onEventCommon(event: BaseEvent) {
        // Only UpdateUserInfoSuccess is handled by default; subclasses override this to react to
        // other codes.
        if (event.event == Events.Code.UpdateUserInfoSuccess) {
            onUserInfoUpdate()
        }
    }


    /**
     * By default a response simply switches to the content view and closes the loading dialog;
     * data and from are not read.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        /**默认将加载update隐藏*/
        showContentView()
        dissLoading()
        //如果需要处理回调，子类重写该方法
    }

    /**Activity错误回调*/
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        /**取消loading的显示*/
        dissLoading()

        // BusinessErrorHelper gets the first chance to handle the error; when it returns true,
        // nothing else is shown here.
        if (throwable is ApiResponseThrowable) {
            if (!BusinessErrorHelper.handleError(throwable)) {
                //非处理的错误弹出提示
                if (mPageStateView?.isShowInitLoadingView() == true) {
                    // The error replaces the page only while the initial loading view is visible:
                    // a business error shows the failed view, other API errors the network-error
                    // view, both with drawable -1.
                    if (throwable.businessError) {
                        showFailedView(-1, throwable.errorMsg)
                    } else {
                        showNetErrorView(-1, throwable.errorMsg)
                    }
                } else {
                    // Once the page has left initial loading, only a non-empty message is shown,
                    // as a long toast.
                    if (!throwable.errorMsg.isNullOrEmpty()) {
                        ToastUtils.showLong(throwable.errorMsg)
                    }
                }
            }
        } else {
            // Other throwables show the network-error page during initial loading, and their
            // message is always passed to a long toast.
            if (mPageStateView?.isShowInitLoadingView() == true) {
                showNetErrorView(-1, throwable.message)
            }
            ToastUtils.showLong(throwable.message)
        }
        // Always reports the error as handled.
        return true
    }

    override fun showToast(messageId: Int) {
        ToastUtils.showShort(messageId)
    }

    override fun showToast(message: String?) {
        if (message != null) {
            ToastUtils.showShort(message)
        }
    }

    override fun showLongToast(messageId: Int) {
        ToastUtils.showLong(messageId)
    }

    override fun showLongToast(message: String?) {
        if (message != null) {
            ToastUtils.showLong(message)
        }
    }

    open fun fragmentContainerId(): Int = 0

    fun getCurrentFragment(): BaseFragment? {
        val viewId = this.fragmentContainerId()
        // Returns null when fragmentContainerId is 0, the default. Otherwise the fragment in that
        // container must be a BaseFragment or null, or the cast throws.
        return if (viewId != 0) supportFragmentManager.findFragmentById(viewId) as BaseFragment? else null
    }

    override fun onBackPressed() {
        // BackHandlerHelper is asked first; only if it does not handle the press does the current
        // BaseFragment's popPage run, or this activity's popPage, which finishes it.
        val isHandled = BackHandlerHelper.handleBackPress(this)
        if (!isHandled) {
            val fragment: BaseFragment? = getCurrentFragment()
            if (fragment != null) {
                fragment.popPage()
            } else {
                popPage()
            }
        }
    }

    /**
     * 处理返回事件
     */
    open fun popPage() = finish()

    /**
     * @param drawableRes 传入的图片资源文件
     * @return 返回Drawable
     */
    fun getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

    fun getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

    protected open fun onDebouncingClick(view: View) {
    }

    /**
     * One listener is shared by all debounced views and forwards every click to onDebouncingClick.
     */
    private val mClickListener = View.OnClickListener { v -> onDebouncingClick(v) }

    /**
     * 事件防重入处理
     * @param views 参数的view
     */
    fun applyDebouncingClickListener(vararg views: View, isAlpha: Boolean = true) {
        // Repeated clicks within 500 ms are dropped, and the window is shared across all the views
        // passed in one call.
        ClickUtils.applySingleDebouncing(views, 500, mClickListener)
        if (isAlpha) {
            ClickUtils.applyPressedViewAlpha(*views)
        }
    }

    /**
     * 检查权限，授权后继续执行任务
     * @param permissions 传入请求的permission
     * @param runnable 继续的任务
     */
    override fun checkPermissionThenDo(permissions: List<String>, runnable: Runnable) {
        // The runnable runs only from the granted callback; denial shows a long toast and the task
        // is dropped.
        PermissionHelper.request(this, object : PermissionHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                runnable.run()
            }
        }, object : PermissionHelper.OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                showLongToast("You need permission to continue")
            }
        }, *permissions.toTypedArray())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the start of a touch is checked, so moves and lifts never hide the keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相比较，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     current focus
     * @param event touch event
     * @return true is should hide or false
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are strict: for an EditText at left 100 with width 200, right is 300, so a
            // touch at rawX 300 counts as outside and hides the keyboard.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        // When nothing is focused, or the focused view is not an EditText, the keyboard is left
        // alone.
        return false
    }

    open fun showSoftInputFromWindow(activity: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The soft input mode is set on the passed activity's window, not necessarily on this one.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * Subclasses must implement this; onCreate calls it after initView and before doBusiness.
     */
    override abstract fun initListener()
    override abstract fun doBusiness()
}
