/*
 * Shows a message-centre list from getSecretMessages, where each row has a type icon, a content
 * text and a count badge. Replies tagged 0 are appended to the list. A tap on a NewMessage or
 * NewFans row clears that row's count locally, redraws it, and then opens the chat list or the
 * FansUser container page. A tap on a row of any other type does nothing.
 */
package com.aldero.shop.app.ui.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage

import android.content.Intent
import android.view.View
import com.allen.library.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.api.util.Pager
import com.mivemex.base.entity.MyMessageItemEntity
import com.mivemex.base.mvp.model.MomentMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.WrapUtil
import com.mivemex.common.fragment.CommonListFragment

@Route(path = RouterPage.FragmentPage.Main_MyMessage)
class MyMessageFragment : CommonListFragment<MyMessageItemEntity>() {
    override fun getToolbarTitle(): String = getString(R.string.res_message_center)

    override fun injectPresenter() {
        addPresenter(MomentMvp.Presenter())
    }

    /**
     * Adds no child click ids, so rows react only through onItemClickListener.
     */
    override fun customAdapter(adapter: BaseQuickAdapter<MyMessageItemEntity, BaseViewHolder>) {
        super.customAdapter(adapter)
    }

    override fun onBindItemLayout(): Int = R.layout.fragment_my_message_item

    override fun rvHorizontalMargin(): Int = 0

    override fun bindItemView(holder: BaseViewHolder, item: MyMessageItemEntity) {
        // A null picture becomes an empty string before it reaches the image loader.
        WrapUtil.Image.loadImage(contextObj, item.picture.orEmpty(), holder.getView(R.id.ivMessageType))
        holder.setText(R.id.tvTitle, item.content)
        val tvCount = holder.getView<ShapeTextView>(R.id.tvCount)
        // The text is set even when the badge is hidden, so a recycled view never shows a stale
        // number.
        tvCount.text = "${item.number}"
        // The badge is shown only for a positive count. A count of 0 or below uses GONE, so the
        // badge takes no space.
        if (item.number > 0) {
            tvCount.visibility = View.VISIBLE
        } else {
            tvCount.visibility = View.GONE
        }
    }

    override fun onItemClickListener(adapter: BaseQuickAdapter<MyMessageItemEntity, BaseViewHolder>, view: View, position: Int) {
        val item = dataAdapter.getItem(position)
        val msgType = item.type
        if (msgType == MyMessageItemEntity.MsgType.NewMessage.value) {// 消息中心
            // The count is cleared in memory before navigating, so the badge disappears at once;
            // no request is sent here.
            item.number = 0
            dataAdapter.notifyItemChanged(position)
            RouterHelper.goChatList(this)
        } else if (msgType == MyMessageItemEntity.MsgType.NewFans.value) {// 新增粉丝
            item.number = 0
            dataAdapter.notifyItemChanged(position)
            // Opens the FansUser list inside a container page by its route path string.
            RouterHelper.goContainerPage(this, "/module_main/fragment/FansUser")
        }
    }

    override fun pullDatas(pager: Pager) {
        // Tag 0 matches the only branch handled in responseCallback.
        getPresenter(MomentMvp.Presenter::class.java).getSecretMessages(from = 0)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 0) {
            // Tag-0 data must be a List of MyMessageItemEntity; addData appends it.
            addData(data as List<MyMessageItemEntity>)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun enableSupportScroll(): Boolean = false

}
