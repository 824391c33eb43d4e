/*
 * Lists the secrets the user has collected and lets each row be opened or uncollected. Pages are
 * requested with tag 0 and appended. Tapping a row's right view stores its position and sends a
 * collect request with tag 1, and the tag-1 reply removes that stored row locally. Tapping the
 * content view opens the secret detail page, and plain item clicks do nothing.
 */
package com.aldero.shop.app.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.SecretItemEntity
import com.mivemex.base.mvp.IMvp
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.DateUtil
import com.mivemex.base.view.EmptyGoneTextView
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.mivemex.common.fragment.CommonListFragment

/**
 * Description:我收藏的 列表
 */
class MyCollectSecretFragment : CommonListFragment<SecretItemEntity>() {
    /**
     * Row of the most recent uncollect tap; it is written before the request goes out and read
     * only when the tag-1 reply arrives, so a later tap replaces it.
     */
    var actionPosition: Int = 0

    override fun onBindLayout(): Int {
        return R.layout.fragment_common_swipe_list
    }

    override fun getRecycleView(): RecyclerView {
        return mViewContent!!.findViewById(com.mivemex.library_common.R.id.rv_SwipeList)
    }

    override fun needRefreshView(): View {
        return mViewContent!!.findViewById(com.mivemex.library_common.R.id.rv_SwipeList)
    }

    override fun onBindItemLayout(): Int {
        return R.layout.fragment_my_collection_secret_item
    }

    override fun bindItemView(holder: BaseViewHolder, item: SecretItemEntity) {
        holder.setText(R.id.tvSecretTitle, item?.title)
        // A null text is shown as an empty string.
        holder.getView<EmptyGoneTextView>(R.id.tvSecretContent)
            .setText(if (item.text == null) "" else item!!.text)
        holder.setText(R.id.dtvComment, item?.commentCount.toString())
        holder.setText(R.id.tvTime, DateUtil.formatTimeToRead(contextObj, item.createTime))
    }

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter() as IMvp.IPresenter)
    }

    override fun customEmptyView(emptyView: RecycleViewEmptyDataView) {
        super.customEmptyView(emptyView)
        emptyView.setText(emptyView.getDescriptionViewId(), "暂无收藏")
    }

    override fun customAdapter(
        adapter: BaseQuickAdapter<SecretItemEntity, BaseViewHolder>
    ) {
        super.customAdapter(adapter)
        // Registers the two child views whose taps reach onItemChildClickListener.
        dataAdapter.addChildClickViewIds(R.id.content_view, R.id.rightView)
    }

    override fun pullDatas(pager: Pager) {
        getPresenter(MomentMvp.Presenter::class.java).getCollectSecret(pager, from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        when (from) {
            // Tag 0 is a page of collected secrets and tag 1 is the reply to an uncollect request;
            // other tags get only the base handling.
            0 -> addData(data as List<SecretItemEntity>)

            1 -> updateDelete()
        }
    }

    /**
     * 取消收藏
     */
    private fun cancelCollect(secretItem: SecretItemEntity) {
        // Sends the secret id with tag 1, so the reply is routed to updateDelete.
        getPresenter(MomentMvp.Presenter::class.java).collectSecret(secretItem.id, from = 1)
    }

    private fun updateDelete() {
        val itemCount = dataAdapter.itemCount
        // Guards against a stale position: with 3 rows and actionPosition 2 the row is removed,
        // but if the list has shrunk to 2 rows, 2 is outside 0 until 2 and nothing is removed.
        if (actionPosition in 0 until itemCount) {
            dataAdapter.data.removeAt(actionPosition)
            // Only that one index is reported as removed, so the other rows are not rebound.
            dataAdapter.notifyItemRemoved(actionPosition)
        }
    }

    override fun onItemChildClickListener(
        adapter: BaseQuickAdapter<SecretItemEntity, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.content_view -> {
                val item = adapter.getItem(position)
                // The detail page receives the secret id under PageArgKey.
                val map = mapOf("PageArgKey" to item.id)
                RouterHelper.goContainerPage(this, "/module_main/fragment/SecretDetail", map, null, false, 101)
            }

            R.id.rightView -> { //取消收藏 删除item
                this.actionPosition = position
                cancelCollect(dataAdapter.getItem(position))
            }
        }
    }

    override fun dividerWidth(): Int {
        return 10
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onItemClickListener(
        adapter: BaseQuickAdapter<SecretItemEntity, BaseViewHolder>,
        view: View,
        position: Int
    ) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyCollectSecretFragment {
            return MyCollectSecretFragment()
        }
    }
}
