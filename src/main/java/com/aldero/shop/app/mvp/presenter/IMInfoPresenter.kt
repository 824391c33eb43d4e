/*
 * Requests an IM account for a user through MomentMvp's model and reports the result or error to
 * the attached view, using the caller's from tag.
 */
package com.aldero.shop.app.mvp.presenter

import com.mivemex.base.api.Configs
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView
import com.mivemex.base.mvp.view.BaseView

/**IM聊天页面presenter
 */
class IMInfoPresenter<V : BaseMvpView> : BaseMvpPresenter<V>() {

    /**
     * If userId is omitted, the id of the currently signed-in user is used.
     */
    fun getIMAcc(userId: Long = Configs.userId, from: Int) =
        addDisposable(getModel(MomentMvp.Model::class.java).getIMAcc(userId)
            .subscribe({ data ->
                (view as BaseView).responseCallback(from, data.data)
            }, { error ->
                (view as BaseMvpView).responseError(error, null)
            }))


}
