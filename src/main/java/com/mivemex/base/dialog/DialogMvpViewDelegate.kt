/*
 * Makes a dialog act as a full MVP view. It caches presenters per class, binds each one to this
 * delegate, and forwards lifecycle, response and loading calls to the host MVP view. getPresenter
 * creates a missing presenter by reflection and registers it through addPresenter. The refresh and
 * load-more controls do nothing, and every capability query returns false.
 */
package com.mivemex.base.dialog

import androidx.lifecycle.Lifecycle
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.view.BaseMvpView

/**
 * @Description 统一实现 每一个Dialog的 MVPView 实现 -
 */
abstract class DialogMvpViewDelegate(val baseMvpView: BaseMvpView):DialogBaseViewDelegate(baseMvpView),BaseMvpView{
    /**
     * Keyed by each presenter's runtime class, and a LinkedHashMap keeps presenters in the order
     * they were added.
     */
    var mPresenterMap: MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> = LinkedHashMap()

    override fun lifecycle(): Lifecycle {
        return baseMvpView.lifecycle()
    }
    override fun getPresenterMap(): MutableMap<Class<out IMvp.IPresenter>, IMvp.IPresenter> {
        return mPresenterMap
    }

    override fun <P : IMvp.IPresenter> getPresenter(presenterClass: Class<P>): P {
        var iPresenter = mPresenterMap.get(presenterClass)
        if(iPresenter == null){
            try {
                // Needs a public no-argument constructor. Any failure is printed and leaves
                // iPresenter null, which falls through to the exception below.
                iPresenter = presenterClass.newInstance() as IMvp.IPresenter
                if (iPresenter != null){
                    addPresenter(iPresenter)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        if (iPresenter == null){
            throw RuntimeException("===========please create an instance by addPresenter(presenter: IPresenter) in method injectPresenter=======")
        }
        // The cast is unchecked, but addPresenter stores each presenter under its own exact class,
        // so an entry found under presenterClass has that class.
        return iPresenter as P
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        return baseMvpView.responseError(throwable, extro)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        baseMvpView.responseCallback(from, data, extro)
    }

    override fun showLoading(tip: String) {
        baseMvpView.showLoading(tip)
    }

    override fun showLoadingView(tipId: Int) {
        baseMvpView.showLoadingView(tipId)
    }

    override fun autoLoadData() {
    }

    override fun popPage() {
    }

    override fun enableRefresh(enable: Boolean) {

    }

    override fun stopRefresh() {

    }

    override fun onRefreshEvent() {

    }

    override fun enableAutoLoadMore(enable: Boolean) {
    }

    override fun needRefresh(): Boolean {
        return false
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun enableLoadMore(enable: Boolean) {
    }

    override fun onLoadMoreEvent() {
    }

    override fun canAutoLoadMore(): Boolean {
        return false
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun stopLoadMore() {
    }

    override fun addPresenter(presenter: IMvp.IPresenter) {
        getPresenterMap().put(presenter.javaClass, presenter)
        // Binding to this delegate rather than the host means presenter callbacks pass through the
        // overrides here and in the dialog's anonymous subclass.
        presenter.bindView(this)
    }
}
