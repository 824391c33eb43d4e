/*
 * Groups the model, presenter and view contracts for a paged list screen, whose view supplies a
 * Pager and receives each loaded batch.
 */
package com.mivemex.common.mvp

import com.mivemex.base.api.util.Pager
import com.mivemex.base.mvp.model.BaseModel
import com.mivemex.base.mvp.presenter.BaseMvpPresenter
import com.mivemex.base.mvp.view.BaseMvpView

class CommonListMvp {

    abstract class Model : BaseModel()

    abstract class Presenter<V : View<*>> : BaseMvpPresenter<V>()

    interface View<T> : BaseMvpView {

        fun getPager(): Pager

        fun addData(list: List<T>)
    }
}
