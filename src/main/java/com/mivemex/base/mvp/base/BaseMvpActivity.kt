/*
 * Activity base that stores its presenters in a map keyed by each presenter's runtime class, binds
 * every added presenter to this view, and stays registered on the default EventBus from onCreate
 * to onDestroy. Subclasses add presenters in injectPresenter, which runs before super.onCreate, so
 * they are already in the map when the base creation work runs. getPresenter returns a stored
 * presenter, or builds one through its no-arg constructor and adds it, and throws if neither
 * works. Refresh switches and empty-data views come on top of the refresh base class.
 */
package com.mivemex.base.mvp.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.mivemex.base.R
import com.mivemex.base.bean.MessageEvent
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseMvpActivity : BaseRefreshActivity(), BaseMvpView {

    //持有所有的presenter引用，按presenter类型索引
    var mPresenterMap: MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> = mutableMapOf()


    /**
     * Called from onCreate before super.onCreate; subclasses call addPresenter here.
     */
    abstract fun injectPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        injectPresenter()
        super.onCreate(savedInstanceState)
        // Registration succeeds because onMessageEvent gives this class a subscriber method; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * The retry click runs doBusiness again; the view is built with the application context, not
     * the activity.
     */
    open fun bindEmptyDataView(): View {
        val view = RecycleViewEmptyDataView(this.applicationContext)
        view.setRetryClickListener {
            doBusiness()
        }
        return view
    }

    override fun lifecycle(): Lifecycle {
        return super.getLifecycle()
    }

    fun getEmptyView(): View {
        // Inflated with a null root, so the layout params of the XML root are not applied until a
        // parent adds the view.
        return layoutInflater.inflate(R.layout.view_list_default_empty_data2, null)
    }

    /**
     * Does nothing when mRefreshLayout is null, meaning no refresh wrapper was built.
     */
    protected fun offRefresh() {
        mRefreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
    }

    override fun getPresenterMap(): MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> {
        return mPresenterMap
    }

    override fun addPresenter(presenter: IMvp.IPresenter) {
        // A second presenter of the same class replaces the first, and bindView runs again for the
        // new one.
        mPresenterMap[presenter.javaClass] = presenter
        presenter.bindView(this)
    }

    /** getPresenter by the type argument, e.g. presenter<UserMvp.Presenter>() */
    inline fun <reified P : IMvp.IPresenter> presenter(): P = getPresenter(P::class.java)

    /**
     * For example, asking for an unregistered class with a public no-arg constructor creates it,
     * adds it and returns it; a class that cannot be instantiated ends in the RuntimeException
     * below.
     */
    override fun <P : IMvp.IPresenter?> getPresenter(presenterClass: Class<P>): P {
        var presenter = mPresenterMap[presenterClass] as P?
        if (null == presenter) {
            try {
                // Any failure here is only printed, so control falls through to the null check.
                presenter = presenterClass.newInstance()
                if (null != presenter) {
                    addPresenter(presenter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (null == presenter) {
            throw RuntimeException("===========please create an instance by addPresenter(presenter: IPresenter) in method injectPresenter=======")
        }
        return presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread for every MessageEvent posted to the default bus; the body is
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MessageEvent) {//默认 处理
    }
}
