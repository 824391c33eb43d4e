/*
 * Shows the current user's chat channels in a list and keeps the list current. Channel data
 * arrives by two paths. Replies to the ImMvp presenter's getNotDownChannel request come back
 * through responseCallback under code 0; they are shown and also stored in Configs.
 * CustomImChatListEvent posts on RxBus only replace the adapter's list. Requests are fired on
 * start, on the initial doBusiness call, on pull-to-refresh and from the empty view's retry, and
 * tapping a row deducts its unread count from Configs before opening the chat detail page.
 */
package com.aldero.shop.app.ui.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.ChatInfo
import com.mivemex.base.entity.CustomImListMsg
import com.mivemex.base.event.CustomImChatListEvent
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.ImMvp
import com.mivemex.base.route.RouterHelper
import com.mivemex.base.util.DateUtil
import com.mivemex.base.util.WrapUtil
import com.mivemex.base.view.PageLoading.RecycleViewEmptyDataView
import com.zyyoona7.itemdecoration.RecyclerViewDivider

/**
 * 聊天列表
 */
@Route(path = RouterPage.ActivityPage.Main_ChatList)
class ChatListActivity : BaseMvpActivity() {

    /**
     * Built in initView, so onReceiveMessage or refreshView running before initView would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var chatAdapter: BaseQuickAdapter<CustomImListMsg, BaseViewHolder>

    override fun getToolbarTitle(): String {
        return getString(R.string.res_message)
    }

    /**
     * The chat list is the view handed to the base activity as its refresh target.
     */
    override fun needRefreshView(): View? {
        return mViewContent.findViewById(R.id.rvChatList)
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_chat_list
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<RecyclerView>(R.id.rvChatList).layoutManager = LinearLayoutManager(contextObj)

        // Binds one channel row; a null avatar URL falls back to an empty string, and the unread
        // badge is shown only for a positive count, e.g. num 3 shows "3" while num 0 hides the
        // badge.
        chatAdapter = object : BaseQuickAdapter<CustomImListMsg, BaseViewHolder>(R.layout.fragment_chat_list_item) {
            override fun convert(holder: BaseViewHolder, item: CustomImListMsg) {
                WrapUtil.Image.loadHeaderImage(contextObj, item.acceptUserHead ?: "", holder.getView(R.id.iv_head))
                holder.setText(R.id.tvName, item.acceptUserName)
                holder.setText(R.id.tvMsgTime, DateUtil.formatChatTime(contextObj, item.lastTime))
                holder.setText(R.id.tvLastMsg, item.lastMessage)
                val tvMsgCount = holder.getView<TextView>(R.id.tvMsgCount)
                tvMsgCount.text = item.num.toString()
                tvMsgCount.isVisible = item.num > 0
            }
        }

        // Adds spacing between rows instead of a drawn line, with 2dp converted to pixels for the
        // current screen.
        val decoration = RecyclerViewDivider.linear()
            .asSpace()
            .dividerSize(SizeUtils.dp2px(2f))
            .build()
        decoration.addTo(findViewById(R.id.rvChatList))

        // The channel's unread count is taken off the global total before navigating; a null name
        // or avatar is passed on as an empty string.
        chatAdapter.setOnItemClickListener { _, _, position ->
            val item = chatAdapter.getItem(position)
            Configs.subtractUnreadCount(item.num)
            RouterHelper.goChatDetails(
                this,
                ChatInfo().apply {
                    channelId = item.id
                    targetUserId = item.acceptUserId
                    targetUserName = item.acceptUserName ?: ""
                    targetUserHead = item.acceptUserHead ?: ""
                }
            )
        }

        // When the list is empty, the retry button on this placeholder fires a new channel
        // request.
        val emptyView = RecycleViewEmptyDataView(contextObj)
        emptyView.setRetryClickListener {
            getChannels()
        }
        chatAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.rvChatList).adapter = chatAdapter
    }

    override fun initListener() {
        // Subscribes with this activity as the tag; each event hands its channel list straight to
        // onReceiveMessage.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<CustomImChatListEvent>() {
            override fun onEvent(t: CustomImChatListEvent) {
                onReceiveMessage(t.channels)
            }
        })
    }

    /**
     * Unlike refreshView, this only replaces the displayed list and does not update Configs.
     */
    fun onReceiveMessage(channels: List<CustomImListMsg>) {
        chatAdapter.setList(channels)
    }

    override fun injectPresenter() {
        addPresenter(ImMvp.Presenter())
    }

    override fun onStart() {
        super.onStart()
        getChannels()
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun enableToolbar(): Boolean {
        return true
    }

    override fun onRefreshEvent() {
        getChannels()
    }

    override fun doBusiness() {
        getChannels()
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun onDebouncingClick(view: View) {

    }

    /**
     * Requests the channels of Configs.userId through the presenter; responseCallback handles
     * replies tagged 0.
     */
    private fun getChannels() {
        getPresenter(ImMvp.Presenter::class.java).getNotDownChannel(Configs.userId, 0)
    }

    /**
     * Only code 0 is handled here: data is cast to a channel list, shown and stored, and the
     * refresh indicator is stopped afterwards; other codes go only to the base class.
     */
    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        if (from == 0) {
            val result = data as List<CustomImListMsg>
            refreshView(result)
            stopRefresh()
        }
    }

    /**
     * Shows the list and also records it in Configs.
     */
    private fun refreshView(data: List<CustomImListMsg>) {
        chatAdapter.setList(data)
        Configs.updateChatList(data)
    }

}
