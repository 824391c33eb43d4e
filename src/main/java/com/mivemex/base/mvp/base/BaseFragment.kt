/*
 * Base fragment for MVP screens that builds the page, drives when data loads, and routes request
 * results to the screen. In wrap mode, onCreateView inflates a shared root whose view stubs hold
 * an optional toolbar and a scrolling or non-scrolling container, puts the subclass layout inside,
 * and wraps the content in a page state view whose retry reruns doBusiness. Without wrap mode, it
 * inflates the subclass layout directly and there is no page state view. onActivityCreated then
 * calls initView and initListener, and either calls doBusiness directly or defers to lazyLoad.
 * Visibility flags set by onHiddenChanged and setUserVisibleHint gate lazyLoad, and onDestroyView
 * clears them. Fragments exchange events on one RxBus tag, and the loading dialog is delegated to
 * the host BaseActivity.
 */
package com.mivemex.base.mvp.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mivemex.base.R
import com.mivemex.base.api.http.ApiResponseThrowable
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.Events
import com.mivemex.base.helper.BackHandlerHelper
import com.mivemex.base.helper.BusinessErrorHelper
import com.mivemex.base.helper.PermissionHelper
import com.mivemex.base.mvp.view.BaseView
import com.mivemex.base.util.NetUtil
import com.mivemex.base.view.PageLoading.PageStateManager
import com.mivemex.base.view.PageLoading.PageStateView

/**
 * Class: BaseFragment
 * 基类Fragment
 */
abstract class BaseFragment : Fragment(), BaseView, BackHandlerHelper.FragmentBackHandler {


    /**
     * Set in both onAttach and onCreate from a cast of the host, so a host that is not an
     * AppCompatActivity throws here.
     */
    protected var mActivity: AppCompatActivity? = null
    protected var mToolbar: Toolbar? = null
    protected var mTitleBar: TitleBar? = null
    /**
     * Both stubs are only assigned in wrap mode, inside initCommonView.
     */
    private var mViewStubToolbar: ViewStub? = null
    private var mViewStubContent: ViewStub? = null
    @JvmField
    protected var mPageStateView: PageStateView? = null
    /**
     * In wrap mode this is the inflated content stub that holds the subclass layout; otherwise it
     * is the subclass layout root itself.
     */
    protected var mViewContent: View? = null
    /**
     * Becomes true only after initView has run, so visibility callbacks that arrive earlier cannot
     * start doBusiness through lazyLoad.
     */
    private var isViewInited = false
    private var mIsVisibleToUser = false
    /**
     * Becomes true on the first setUserVisibleHint call and is never reset; it only affects
     * onActivityCreated if that call comes first.
     */
    private var mIsInPager = false
    /**
     * Makes lazyLoad run doBusiness once; onDestroyView clears it so a recreated view loads again.
     */
    private var mIsBusinessDone = false

    /**
     * Non-null assertion, so this throws when the fragment is not attached.
     */
    override fun getContextObj(): Context {
        return activity!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as AppCompatActivity?
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = activity as AppCompatActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.vTag(TAG, "======onCreateView hidden=$isHidden=====$this")
        var contentView: View? = null
        // ARouter fills the fields annotated for injection before any layout or initView code
        // reads them.
        ARouter.getInstance().inject(this)
        if (enableWrapLayout()) {
            contentView = inflater.inflate(R.layout.fragment_root, container, false)
            initCommonView(contentView)
        } else {
            val bindLayout = onBindLayout()
            // A layout id of 0 makes this return a null view, so the fragment shows nothing.
            if (bindLayout != 0) {
                contentView = inflater.inflate(bindLayout, container, false)
                mViewContent = contentView
            }
        }
        return contentView
    }

    protected open fun initCommonView(view: View?) {
        mViewStubToolbar = view!!.findViewById(R.id.view_stub_toolbar)
        // The scroll flag picks which of the two stubs becomes the content container.
        mViewStubContent = if (enableSupportScroll()) view.findViewById(R.id.baseStubContentScroll) else view.findViewById(R.id.baseStubContentNoScroll)
        mViewContent = mViewStubContent!!.inflate()

        // The subclass layout is attached inside commonTitleContentView of the inflated container,
        // not returned separately.
        LayoutInflater.from(context).inflate(onBindLayout(),
                mViewContent!!.findViewById<View>(R.id.commonTitleContentView) as ViewGroup)
        //toolbar
        if (enableToolbar()) {
            // The layout resource must be set before inflate, because a ViewStub inflates whatever
            // resource it holds at that moment.
            mViewStubToolbar!!.layoutResource = onBindToolbarLayout()
            val viewToolBar = mViewStubToolbar!!.inflate()
            initTooBar(viewToolBar)
        } else {
            // With no stub toolbar, the subclass layout itself is searched for toolbar_root and
            // titleBar, so a page can carry its own bar.
            initTooBar(mViewContent!!)
        }

        //多状态布局
        val wrappedView = if (needWrapedPageStateView() != null) needWrapedPageStateView() else mViewContent
        // Retry only reloads when NetUtil.checkNetToast returns true. It calls doBusiness directly
        // and leaves mIsBusinessDone untouched.
        mPageStateView = PageStateManager.getDefault(context).wrap(wrappedView!!)?.withAllRetry {
            if (NetUtil.checkNetToast()) {
                //重新加载
                showInitLoadView()
                doBusiness()
            }
        }

        customPageStateView(mPageStateView!!)
    }

    protected open fun customPageStateView(pageStateView: PageStateView) {}

    /**
     * When no title bar was found, a view with id viewStatus in the content is used as the status
     * bar offset if it exists; otherwise only dark status bar text is set.
     */
    protected open fun initImmersionBar(toolbar: View?) {
        if (toolbar == null) {
            val viewStatus = mViewContent!!.findViewById<View>(R.id.viewStatus)
            if (viewStatus != null) {
                ImmersionBar.with(this).titleBar(viewStatus).statusBarDarkFont(true).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true).init()
            }
        } else {
            ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true).init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed once per view and unregistered in onDestroyView, so re-creating the view does
        // not stack callbacks.
        RxBus.getDefault().subscribe(this, Events.Tags.commonEvent, object : RxBus.Callback<BaseEvent>() {
            override fun onEvent(event: BaseEvent) {
                onEventCommon(event)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view tree exists, so mTitleBar has already been filled by initTooBar.
        initImmersionBar(mTitleBar)
        initView(savedInstanceState)
        isViewInited = true
        initListener()
        // Example: a fragment added normally has mIsInPager false and is not hidden, so lazyLoad
        // runs doBusiness once. A pager fragment without lazy data calls doBusiness at once
        // whether it is visible or not, and the flag stays false.
        if (mIsInPager && !enableLazyData()) {
            doBusiness()
        } else {
            lazyLoad()
        }
    }

    /**
     * FragmentTransaction使用show或hide时，使用viewpager管理时不会调用此方法
     *
     * @param hidden true :fragment被hide,false :fragment被show
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mIsVisibleToUser = !hidden
        onFragmentVisible(mIsVisibleToUser)
        // With lazy data off, only a show triggers lazyLoad; with it on, a hide also calls it, but
        // lazyLoad then finds the fragment hidden and does nothing.
        if (enableLazyData() || !hidden) {
            lazyLoad()
        }
    }

    /**
     * viewpager管理时 viewpager切换fragment 会调用此方法
     *
     * @param isVisibleToUser true :fragment 被显示到屏幕上 false: fragment 被隐藏
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsInPager = true
        mIsVisibleToUser = isVisibleToUser
        onFragmentVisible(isVisibleToUser)
        // Without lazy data, a pager page has already loaded in onActivityCreated, so selection
        // changes only notify onFragmentVisible.
        if (enableLazyData()) {
            lazyLoad()
        }
    }

    open fun onFragmentVisible(visible: Boolean) {}

    open fun lazyLoad() {
        LogUtils.vTag(TAG, "======lazyLoad====isHidden=$isHidden====isViewVisable=$mIsVisibleToUser====mIsBusinessDone=$mIsBusinessDone====$this")
        // Example: a lazy pager page that is not selected gets the hint false, so the check fails.
        // When it is selected, the hint true passes it once the view is inited. A hint that
        // arrives before initView is picked up by the lazyLoad call in onActivityCreated.
        if ((mIsVisibleToUser || !isHidden && !mIsInPager) && !mIsBusinessDone && isViewInited) {
            LogUtils.vTag(TAG, "======lazyLoad======doBusiness=======$this")
            mIsBusinessDone = true
            doBusiness()
        }
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView while the view still exists.
        ImmersionBar.with(this).destroy()
        super.onDestroyView()
        mIsVisibleToUser = false
        // Cleared together with visibility so the next onCreateView to onActivityCreated cycle
        // loads data again.
        mIsBusinessDone = false
        RxBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //保存fragment hide状态，系统默认不会save fragment hide状态
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    protected open fun enableLazyData(): Boolean {
        return false
    }

    /**
     * 是否加载外部容器的布局，将fragment当做是 外部布局如toolbar，容器为：<br></br>
     * [R.layout.fragment_root]<br></br>
     */
    protected open fun enableWrapLayout(): Boolean {
        // Defaults to the shared root layout, so the page state view and view stubs are used
        // unless a subclass opts out.
        return true
    }

    /**
     * 是否使用ScrollView包裹
     */
    protected open fun enableSupportScroll(): Boolean {
        return true
    }

    /**
     * 是否显示toolbar
     */
    protected open fun enableToolbar(): Boolean {
        return false
    }

    protected open fun getToolbarTitle(): String? {
        return ""
    }

    /**
     * 初始化ToolBar
     *
     * @param view toolbar根view
     */
    protected open fun initTooBar(view: View) {

        // 如果想使用自定义的toolbar，在布局中加了自定义布局的toolbar,必须使用以下写法，
        // 必须设置 id = toolbar_root 否则 fragment中找不到

        mToolbar = view.findViewById(R.id.toolbar_root)
        mTitleBar = view.findViewById(R.id.titleBar)
        // All action bar and TitleBar setup happens only when toolbar_root exists, so a titleBar
        // without a toolbar_root gets no back icon, title or listener.
        mToolbar?.let {
            mActivity!!.setSupportActionBar(mToolbar)
            // 隐藏原本的标题
            mActivity!!.supportActionBar!!.setDisplayShowTitleEnabled(false)
            mActivity!!.supportActionBar!!.setDisplayShowHomeEnabled(false)
            mActivity!!.supportActionBar!!.setHomeButtonEnabled(false)
            // 移除 ToolBar 的左侧图标
            mToolbar!!.setNavigationIcon(null)
            setHasOptionsMenu(false)
            initTitleBar(mTitleBar)
        }
    }

    fun setToolbarTitle(title: String) {
        if (mTitleBar != null) {
            mTitleBar!!.setTitle(title)
        }
    }

    fun initTitleBar(titleBar: TitleBar?) {
        titleBar?.setLeftIcon(getCompatDrawable(R.drawable.fanhui))
        // A null title becomes an empty string.
        titleBar?.setTitle(if (getToolbarTitle() == null) "" else getToolbarTitle())
        titleBar?.setRightColor(getCompatColor(R.color.res_textBlack))
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                backClick()
            }

            override fun onTitleClick(view: View?) {

            }

            override fun onRightClick(view: View?) {
                // The clicked view is non-null asserted before it is passed on.
                onTitleRightViewClick(view!!)
            }
        })
    }

    open fun backClick() {
        popPage()
    }

    open fun onTitleRightViewClick(view: View) {}

    fun postEvent(baseEvent: BaseEvent) {
        // Every BaseFragment with a live view subscribes to this tag, including the sender, so the
        // poster also receives its own event.
        RxBus.getDefault().post(baseEvent, Events.Tags.commonEvent)
    }

    /**
     * 事件响应方法，子类可重写
     * @param event
     */
    open fun onEventCommon(event: BaseEvent) {
        // Only UpdateUserInfoSuccess is handled; all other codes, including the UpdateUserInfo
        // request posted below, are ignored here.
        when (event.event) {
            Events.Code.UpdateUserInfoSuccess -> {
                LogUtils.dTag(TAG, "onEventCommon===========onUserInfoUpdate")
                onUserInfoUpdate()
            }
        }
    }

    /**
     * 子类可重写
     */
    open fun onUserInfoUpdate() {

    }

    fun requestUpdateUserInfo() {
        postEvent(BaseEvent(Events.Code.UpdateUserInfo))
    }

    /**
     * 是否需要多状态布局包裹，如果想部分包裹，重写该方法
     */
    protected open fun needWrapedPageStateView(): View? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return false
    }


    /**
     * toolbar布局，布局中的Toolbar的ID需为toolbar_root
     * @see [com.mivemex.base.mvp.base.BaseFragment.initTooBar]
     */
    protected open fun onBindToolbarLayout(): Int {
        return R.layout.base_toolbar
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState 保存的数据
     */
    abstract override fun initView(savedInstanceState: Bundle?)

    /**
     * 页面内容布局
     */
    abstract fun onBindLayout(): Int

    override fun initListener() {

    }

    abstract override fun doBusiness()

    fun finishActivity() {
        mActivity!!.finish()
    }

    override fun showInitLoadView() {
        if (mPageStateView != null) {
            mPageStateView!!.showInitLoadView()
        }
    }

    override fun showContentView() {
        if (mPageStateView != null) {
            mPageStateView!!.showContentView()
        }
    }

    override fun showNetErrorView(drawableId: Int, errorDes: String?) {
        if (mPageStateView != null) {
            mPageStateView!!.showNetErrorView(drawableId, errorDes)
        }
    }

    override fun showFailedView(drawableId: Int, failedDes: String?) {
        if (mPageStateView != null) {
            mPageStateView!!.showFailedView(drawableId, failedDes)
        }
    }

    override fun showEmptyDataView(drawableId: Int, emptyDes: String?) {
        if (mPageStateView != null) {
            mPageStateView!!.showEmptyDataView(drawableId, emptyDes)
        }
    }

    override fun showLoadingView(tipId: Int) {
        // An id of -1 means the loading dialog is shown with no text.
        showLoading(if (tipId == -1) "" else getString(tipId))
    }

    override fun showLoading(tip: String) {
        // The nullable cast still throws if the host is a different activity type; only a missing
        // host or a destroyed activity is skipped.
        val activity = activity as BaseActivity?
        if (activity != null && !activity.isDestroyed) {
            activity.showLoading(tip)
        }
    }

    override fun dissLoading() {
        val activity = activity as BaseActivity?
        if (activity != null && !activity.isDestroyed) {
            activity.dissLoading()
        }
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        // Any success switches the page state view back to content and closes the dialog,
        // whichever request produced it.
        showContentView()
        dissLoading()
    }

    /**
     * 统一处理 请求错误
     *
     * @param throwable 错误体
     * @param extro     The extro params
     * @return 是否已处理错误，始终为 true
     */
    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        LogUtils.e("=========handleResponseError=" + throwable.message)
        dissLoading()
        if (throwable is ApiResponseThrowable) {
            // When the shared helper handles the error, the page state and toasts are left as they
            // are.
            if (BusinessErrorHelper.handleError(throwable)) {
                return true
            }
            // The error page only replaces the initial loading view. Example: an API error during
            // the first load shows the failed page if it is a business error, or the network page
            // otherwise. The same error after content is shown becomes a toast, or nothing if its
            // message is empty.
            if (mPageStateView != null && mPageStateView!!.isShowInitLoadingView()) {
                if (throwable.businessError) {
                    showFailedView(-1, throwable.errorMsg)
                } else {
                    //非业务异常，一般是网络异常，服务器异常等
                    showNetErrorView(-1, throwable.errorMsg)
                }
            } else {
                //如果没有显示loading布局则显示toast
                if (!TextUtils.isEmpty(throwable.errorMsg)) {
                    ToastUtils.showLong(throwable.errorMsg)
                    return true
                }
            }
            return true
        } else {
            //防止无网络情况下加载框的一直显示
            if (mPageStateView != null && mPageStateView!!.isShowInitLoadingView()) {
                // Non-API errors can show both the network error page and a toast. Every path
                // returns true.
                showNetErrorView(-1, throwable.message)
            }
            //默认处理显示错误消息
            ToastUtils.showLong(throwable.message)
            return true
        }
    }

    override fun showToast(messageId: Int) {
        ToastUtils.showShort(messageId)
    }

    override fun showToast(message: String?) {
        // Null messages are dropped instead of showing an empty toast.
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

    open fun popPage() {
        val activity = activity
        // Hosts that are not a BaseActivity make back and title-bar navigation do nothing.
        if (activity is BaseActivity) {
            activity.popPage()
        }
    }

    /**
     * One listener is shared by every view passed to applyDebouncingClickListener, so
     * onDebouncingClick must tell the views apart.
     */
    private val mClickListener = View.OnClickListener { v -> onDebouncingClick(v) }

    protected open fun onDebouncingClick(view: View) {

    }

    fun applyDebouncingClickListener(vararg views: View, isAlpha: Boolean = true) {
        // Clicks are debounced with a 1000 ms window; the pressed alpha effect is on by default.
        ClickUtils.applySingleDebouncing(views, 1000L, mClickListener)
        if (isAlpha) {
            ClickUtils.applyPressedViewAlpha(*views)
        }
    }

    /**
     * check the permission for the permissions and then run runnable
     *
     * @param permissions the permissions to request
     * @param runnable    the target action to run
     */
    override fun checkPermissionThenDo(permissions: List<String>, runnable: Runnable) {
        //permission granted执行runnable
        PermissionHelper.request(activity!!, object : PermissionHelper.OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // The runnable runs only through the granted callback; denial shows a toast
                // instead.
                runnable.run()
            }
        }, object : PermissionHelper.OnPermissionDeniedListener {
            //需要所有的权限被允许，才能正常继续
            override fun onPermissionDenied() {
                showLongToast("You need permission to continue")
            }
        }, *permissions.toTypedArray())
    }

    fun getCompatColor(@ColorRes colorRes: Int): Int {
        // Throws if called while the fragment is detached, like getCompatDrawable.
        return ContextCompat.getColor(context!!, colorRes)
    }

    fun getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context!!, drawableRes)
    }

    companion object {
        private const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
        /**
         * Uses the base class name, so subclass logs share the BaseFragment tag.
         */
        protected val TAG = BaseFragment::class.java.simpleName
    }
}
