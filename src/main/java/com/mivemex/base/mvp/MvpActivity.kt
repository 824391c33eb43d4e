/*
 * Serves as a base activity for MVP screens, keeping presenters in a map keyed by their class and
 * binding each presenter to this view. Subclasses register presenters in injectPresenter, which
 * runs before super.onCreate. getPresenter later fetches them, or creates missing ones by
 * reflection. The activity is an EventBus subscriber from onCreate until onDestroy, with
 * onMessageEvent as the main-thread hook.
 */
package com.mivemex.base.mvp

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle

import com.mivemex.base.R
import com.mivemex.base.bean.MessageEvent
import com.mivemex.base.mvp.base.BaseActivity
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MvpActivity : BaseActivity(), IMvp.IView {
     var mPresenterMap: MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the presenter map is filled before any creation work in
        // the superclass.
        injectPresenter()
        super.onCreate(savedInstanceState)
        // EventBus refuses to register a class that has no @Subscribe method; onMessageEvent meets
        // that requirement for every subclass.
        EventBus.getDefault().register(this)
    }

    /**
     * 注入需要的presenter
     */
    abstract fun injectPresenter()


    /**
     * 绑定空数据布局
     */
    open fun bindEmptyDataView(): View {
        return RecycleViewEmptyDataView(applicationContext).apply {
            // Tapping retry reruns doBusiness, so the screen reloads its data the same way it did
            // at first.
            setRetryClickListener {
                doBusiness()
            }
        }
    }

    override fun lifecycle(): Lifecycle {
        return super.getLifecycle()
    }

    override fun getPresenterMap(): MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> {
        return mPresenterMap
    }

    override fun addPresenter(presenter: IMvp.IPresenter) {
        // The key is the presenter's runtime class, so a second presenter of the same class
        // replaces the first.
        mPresenterMap[presenter::class.java] = presenter
        presenter.bindView(this)
    }

    /**
     * The lookup uses the exact class. On a miss, an instance is created through its no-argument
     * constructor and passed to addPresenter. If creation fails, the stack trace is printed and a
     * RuntimeException is thrown.
     */
    override fun <P : IMvp.IPresenter> getPresenter(presenterClass: Class<P>): P {
        var presenter = mPresenterMap[presenterClass]
        presenter ?: try {
            presenter = presenterClass.newInstance()
            presenter?.apply {
                addPresenter(presenter = this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (presenter == null) {
            throw RuntimeException("===========please create an instance by addPresenter(presenter: IPresenter) in method injectPresenter=======")
        }
        return presenter as P
    }

    fun getEmptyView(): View {
        // Inflated without a parent, so the caller decides where the view is attached.
        return layoutInflater.inflate(R.layout.view_list_default_empty_data2, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    protected fun initRefresher(refresher: SmartRefreshLayout) {
        refresher.setPrimaryColorsId(R.color.white, R.color.res_text666)
        refresher.setRefreshHeader(ClassicsHeader(this))
        refresher.setRefreshFooter(ClassicsFooter(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
    }
}
