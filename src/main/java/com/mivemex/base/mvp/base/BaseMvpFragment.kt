/*
 * Fragment counterpart of the MVP activity base: the same presenter map, addPresenter and
 * getPresenter flow, plus a loading dialog created on demand. The host activity is cached in
 * onAttach and set again in onViewCreated, and getContext returns that cached value.
 * injectPresenter runs before super.onViewCreated, so presenters exist before the base view setup
 * continues.
 */
package com.mivemex.base.mvp.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.dialog.LoadingDialog
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.view.BaseMvpView

/**
 * 实现MVP的Fragment
 */
abstract class BaseMvpFragment : BaseRefreshFragment(), BaseMvpView {
    /**
     * lateinit: reading it before onAttach throws, and getContext reads it.
     */
    protected lateinit var activity: Activity

    //加载框
    private var mDialogLoading: LoadingDialog? = null

    //持有所有的presenter引用，按presenter类型索引
    var mPresenterMap: MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> = mutableMapOf()

    /**
     * Returns a non-null Context, unlike the platform getter, but only after onAttach has set
     * activity.
     */
    override fun getContext(): Context {
        return activity
    }

    override fun lifecycle(): Lifecycle {
        return super.getLifecycle()
    }

    protected fun refOff() {
        this.mRefreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
    }

    abstract fun injectPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        injectPresenter()//注意这里的 injectPresenter 顺序，需在 super.onViewCreated 之前
        super.onViewCreated(view, savedInstanceState)
        this.activity = requireActivity()
    }

    /**
     * Setting activity here lets getContext work before the view is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = requireActivity()
    }

    override fun getPresenterMap(): MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> {
        return mPresenterMap
    }

    override fun addPresenter(presenter: IMvp.IPresenter) {
        // Replaces any presenter of the same class and binds the new one to this fragment.
        mPresenterMap[presenter.javaClass] = presenter
        presenter.bindView(this)
    }

    /**
     * Same lookup, creation and failure rules as in BaseMvpActivity.
     */
    override fun <P : IMvp.IPresenter?> getPresenter(presenterClass: Class<P>): P {
        var presenter = mPresenterMap[presenterClass] as P?
        if (null == presenter) {
            try {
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

    /**
     * With a dialog already present, an empty tip does nothing and a non-empty tip is shown on the
     * existing dialog; no second dialog is created.
     */
    override fun showLoading(tip: String) {
        if (mDialogLoading != null) {
            if (!TextUtils.isEmpty(tip)) {
                mDialogLoading!!.show(tip)
            }
            return
        }
        // Created on demand. Cancelling logs and clears the reference so the next call creates a new one.
        this.mDialogLoading = LoadingDialog(this.getContextObj(), object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                LogUtils.d("========Cancel loading dialog=====")
                this@BaseMvpFragment.mDialogLoading = null
            }
        })
        mDialogLoading?.show(tip)

    }

    /**
     * A dialog that exists but is not showing is kept, so the next showLoading reuses it instead
     * of creating one.
     */
    override fun dissLoading() {
        if (this.mDialogLoading != null && this.mDialogLoading!!.isShowing) {
            this.mDialogLoading!!.dismiss()
            this.mDialogLoading = null
        }

    }
}
