/*
 * A centred loading popup that inflates the base loading layout and gets presenters through an
 * inner delegate wrapping the host view. A response goes to the host first, through the delegate's
 * super call, and then to dialogHandleResponse. An error reaches dialogHandleResponseError first,
 * and then the host's answer is returned.
 */
package com.mivemex.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.mivemex.base.R
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.view.BaseMvpView

open class BaseMvpLoadingDialog(context: Context,val baseMvpView: BaseMvpView) : CenterPopupView(context) {

    private var dialogMvpViewDelegate: DialogMvpViewDelegate = object : DialogMvpViewDelegate(baseMvpView) {
        override fun responseCallback(from: Int, data: Any?, extro: Any?) {
            super.responseCallback(from, data, extro)
            dialogHandleResponse(from, data, extro)
        }

        override fun responseError(throwable: Throwable, extro: Any?): Boolean {
            // The hook runs before the host's handler, so it is called whatever boolean the host
            // returns.
            dialogHandleResponseError(throwable, extro )
            return super.responseError(throwable, extro)
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.base_dialog_loading
    }

    open fun dialogHandleResponse(from:Int, data:Any?, extro:Any?){}
    open fun dialogHandleResponseError(throwable: Throwable, extro:Any?){}

    public fun <P : IMvp.IPresenter> getPresenter(presenterClass: Class<P>):P{
        return dialogMvpViewDelegate.getPresenter(presenterClass)
    }
}
