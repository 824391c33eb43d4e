/*
 * Abstract presenter for refresh-capable views that leaves the attach hook empty.
 */
package com.mivemex.base.mvp.presenter

import com.mivemex.base.mvp.view.BaseRefreshView

abstract class BaseMvpPresenter<V : BaseRefreshView> : BasePresenter<V>() {

    override fun onAttachView() {

    }
}
