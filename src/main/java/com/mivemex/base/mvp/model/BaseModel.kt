/*
 * Base for models, with empty lifecycle hooks for subclasses to override. The getModel extension
 * lets a presenter fetch a model by reified type instead of passing a Class.
 */
package com.mivemex.base.mvp.model

import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.presenter.BasePresenter

/**
 * 数据层基类，由 BasePresenter.getModel 创建并缓存，presenter 销毁时 destroy
 */
abstract class BaseModel : IMvp.IModel {

    open fun onCreateModel() {
    }

    open fun destroy() {
    }
}

/** presenter 内按类型取 model：getModel<Model>() */
inline fun <reified M : BaseModel> BasePresenter<*>.getModel(): M = getModel(M::class.java)
