/*
 * Default empty-data page for lists: it inflates either its own layout or a given custom one into
 * itself and forwards clicks on the retry view to a listener set later. The getters return fixed
 * ids, so a custom layout is looked up by those same ids.
 */
package com.mivemex.base.view.PageLoading

import android.content.Context
import android.view.View
import com.mivemex.base.R

/**
 * 列表类默认空界面
 */
open class RecycleViewEmptyDataView(context: Context, customId:Int = -1) : AbsPageStateView(context,null) {

    private val defaultLayoutId: Int = R.layout.view_list_default_empty_data
    private var customLayoutId = -1

    private var retryClickListener:OnClickListener? = null

    init {
        // This must be set before stateView() is called on the next line; a customId of -1 selects
        // defaultLayoutId.
        customLayoutId = customId
        View.inflate(context,stateView(),  this)
        customView(this)
    }

    override fun stateView(): Int = if(customLayoutId==-1) defaultLayoutId else customLayoutId

    override fun customView(rootView: View) {
        // The lambda reads retryClickListener at click time, so setting it after construction
        // works; until then, clicks do nothing.
        injectClickListener(getRetryViewId()){
            retryClickListener?.onClick(it)
        }
    }

    public fun setRetryClickListener(onClickListener:OnClickListener) {
        retryClickListener = onClickListener
    }

    fun getDescriptionViewId(): Int = R.id.tv_page_empty_data_des

    fun getStateImageViewId(): Int = R.id.iv_page_empty_data

    fun getRetryViewId(): Int = R.id.btn_page_empty_retry

    fun hideRetryButton(){
        setViewVisibility(getRetryViewId(),View.GONE)
    }
}
