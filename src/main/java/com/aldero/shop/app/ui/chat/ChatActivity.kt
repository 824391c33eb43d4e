/*
 * Shows a one-to-one chat screen for the ChatInfo passed in the intent extras. It loads older
 * history page by page through the IM presenter and appends new messages as they are sent or
 * received. Text, goods and order messages are built by ImMessageHelper, sent, and then added
 * straight to the adapter. Incoming messages arrive as RxBus CustomImReceiveEvent events and are
 * filtered by sender and recipient. A WebSocketKit listener, registered in initListener and
 * removed in onDestroy, switches the connection banner and the reconnect button as the socket
 * opens and closes.
 */
package com.aldero.shop.app.ui.chat

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivan.websocket.SocketCallback
import com.renvivan.websocket.WebSocketKit
import com.blankj.rxbus.RxBus
import com.aldero.shop.app.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivemex.base.route.RouterPage
import com.aldero.shop.app.socket.ImMessageHelper
import com.aldero.shop.app.ui.chat.adapter.BaseChatAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.mivemex.base.api.Configs
import com.mivemex.base.entity.ChatInfo
import com.mivemex.base.entity.CustomImGoodsMsg
import com.mivemex.base.entity.CustomImMsg
import com.mivemex.base.entity.CustomImOrderMsg
import com.mivemex.base.entity.GoodsDetail
import com.mivemex.base.entity.OrderInfo
import com.mivemex.base.entity.UserInfo
import com.mivemex.base.event.BaseEvent
import com.mivemex.base.event.CustomImReceiveEvent
import com.mivemex.base.extention.getResultPath
import com.mivemex.base.mvp.base.BaseMvpActivity
import com.mivemex.base.mvp.model.ImMvp
import com.mivemex.base.mvp.model.UserMvp
import com.mivemex.base.util.WrapUtil
import com.mivemex.library_tool.tools.GlideEngine
import com.scwang.smart.refresh.header.MaterialHeader
import kotlinx.android.synthetic.main.activity_chat_old.*
import okio.ByteString

@Route(path = RouterPage.ActivityPage.Main_ChatDetail)
class ChatActivity : BaseMvpActivity() {

    private var mChatInfo: ChatInfo? = null
    /**
     * Read once from Configs.userInfo when the activity is created. Every send dereferences its id
     * with !!, so a null user throws on sending.
     */
    private var myUserInfo: UserInfo? = Configs.userInfo
    /**
     * History page index, starting at 1. A pull-to-refresh raises it and a failed history request
     * lowers it again, so the next pull retries the same page.
     */
    private var page = 1
    /**
     * Assigned in initView, and only after chat info has been found.
     */
    private lateinit var chatAdapter: BaseChatAdapter

    override fun onBindLayout(): Int = R.layout.activity_chat_old

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout?.setRefreshHeader(MaterialHeader(contextObj))
        initView()
    }

    override fun enableToolbar(): Boolean = true

    fun initView() {
        val extras = intent!!.extras
        // The chat info must come under the "PageArgKey" extra.
        mChatInfo = extras?.getParcelable("PageArgKey")
        if (mChatInfo == null) {
            // Without chat info there is no target user, so the page is closed and no view is set
            // up.
            popPage()
            return
        }
        var title = mChatInfo!!.targetUserName
        // An empty target name falls back to the customer service string resource.
        if (title.isEmpty()) {
            title = getString(R.string.res_customer_service)
        }
        setToolbarTitle(title)
        rvChat.layoutManager = LinearLayoutManager(contextObj)
        // The left avatar comes from the incoming message's own head field and is skipped when
        // that is null. The right avatar always uses the current user's head, or an empty string
        // when it is unknown.
        chatAdapter = object : BaseChatAdapter() {
            override fun setLeftIcon(icon: ImageView, item: CustomImMsg) {
                item.head?.let {
                    WrapUtil.Image.loadHeaderImage(icon, it, icon)
                }
            }

            override fun setRightIcon(icon: ImageView, item: CustomImMsg) {
                WrapUtil.Image.loadHeaderImage(icon, myUserInfo?.head ?: "", icon)
            }
        }
        rvChat.adapter = chatAdapter
        // The IME send action sends the text and consumes the event. Any other action returns
        // false, so the default handling still runs.
        etMsg.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMsg()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Sets the initial banner state from the live connection. Later changes come from
        // socketCallback.
        llConnectInfo.visibility =
            if (WebSocketKit.defaultClient().isConnect()) View.GONE else View.VISIBLE
    }

    override fun enableSupportScroll(): Boolean {
        return false
    }

    override fun initListener() {
        // Both views are routed to onDebouncingClick.
        applyDebouncingClickListener(btnSend, stvReconnect)
        // The subscription is registered with this activity as its subscriber.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<CustomImReceiveEvent>() {
            override fun onEvent(t: CustomImReceiveEvent) {
                onReceiveMessage(t.message)
            }
        })
        WebSocketKit.defaultClient().addListener(socketCallback)
    }

    override fun onDebouncingClick(view: View) {
        when (view) {
            btnSend -> {
                sendTextMsg()
            }
            stvReconnect -> {
                WebSocketKit.defaultClient().reconnect()
            }
        }
    }

    private fun sendTextMsg() {
        // The text is trimmed, so input made only of whitespace counts as empty and triggers the
        // toast.
        val content = etMsg.text.trim().toString()
        if (content.isEmpty()) {
            showToast(R.string.res_send_msg_tip)
            return
        }

        mChatInfo?.let {
            // The message is added to the list right after sendMessage, without waiting for a
            // reply. The input is cleared only when chat info exists.
            val msg = ImMessageHelper.createTextMessage(
                content,
                myUserInfo!!.id,
                myUserInfo!!.id,
                it.targetUserId
            )
            ImMessageHelper.sendMessage(msg)
            addMessage(msg)
            etMsg.setText("")
        }
    }

    /**
     * 发送 商品 信息
     */
    private fun sendGoodsInfoMsg(goodsInfo: GoodsDetail?) {
        // Nothing is built or sent unless both the goods and the chat info are present.
        if (goodsInfo != null && mChatInfo != null) {
            val msgInfo = CustomImGoodsMsg.fromGoods(goodsInfo)
            val msg = ImMessageHelper.createGoodsMessage(
                msgInfo,
                myUserInfo!!.id,
                myUserInfo!!.id,
                mChatInfo!!.targetUserId
            )
            ImMessageHelper.sendMessage(msg)
            addMessage(msg)
        }
    }

    /**
     * 发送 订单 信息
     */
    private fun sendOrderInfoMsg(orderInfo: OrderInfo?) {
        // Same as sendGoodsInfoMsg, but for an order card.
        if (orderInfo != null && mChatInfo != null) {
            val msgInfo = CustomImOrderMsg.fromOrder(orderInfo)
            val msg = ImMessageHelper.createOrderMessage(
                msgInfo,
                myUserInfo!!.id,
                myUserInfo!!.id,
                mChatInfo!!.targetUserId
            )
            ImMessageHelper.sendMessage(msg)
            addMessage(msg)
        }
    }

    fun sendImage() {
        // The gallery opens only after the storage permission check passes.
        checkPermissionThenDo(listOf("STORAGE")) {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.let {
                            // Selection mode is SINGLE, so only the first item is read.
                            if (it.isNotEmpty()) {
                                val localMedia = it[0]
                                localMedia.getResultPath()
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * While the socket is open the reconnect button is disabled. It is enabled again on close.
     * onReconnect changes only the button label.
     */
    private val socketCallback = object : SocketCallback {
        override fun onOpen() {
            llConnectInfo.visibility = View.GONE
            stvReconnect.isEnabled = false
        }

        override fun onReconnect() {
            stvReconnect.text = "重连中..."
        }

        override fun onClose(reason: String) {
            stvReconnect.text = "重连"
            llConnectInfo.visibility = View.VISIBLE
            stvReconnect.isEnabled = true
        }

        override fun onMessage(message: String) {
        }

        override fun onMessage(bytes: ByteString) {
        }
    }

    private fun sendFromInfo() {
        if (mChatInfo != null) {
            // The goods check runs before the order check, so when both are present the goods card
            // is sent first and the order card second.
            if (mChatInfo?.goodsDetail != null) {
                sendGoodsInfoMsg(mChatInfo!!.goodsDetail)
            }
            if (mChatInfo?.orderInfo != null) {
                sendOrderInfoMsg(mChatInfo!!.orderInfo)
            }
        }
    }

    override fun doBusiness() {
        // History is requested before any goods or order card is sent.
        getMessageByChannel()
        sendFromInfo()
    }

    override fun injectPresenter() {
        addPresenter(ImMvp.Presenter())
        addPresenter(UserMvp.Presenter())
    }

    fun onReceiveMessage(message: CustomImMsg) {
        // Only messages from this chat's other user to the current user are shown. Other senders
        // and recipients are dropped.
        if (message.acceptUserId == Configs.userId && message.sendUserId == mChatInfo?.targetUserId) {
            addMessage(message)
        }
    }

    fun addMessage(message: CustomImMsg) {
        chatAdapter.addData(message)
        // Scrolls to the last index. For example, with 5 items the new one makes itemCount 6 and
        // the list scrolls to position 5.
        rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    override fun responseCallback(from: Int, data: Any?, extro: Any?) {
        super.responseCallback(from, data, extro)
        // A from value of 1 matches the last argument passed in getMessageByChannel. The list is
        // inserted at index 0, so an older page appears above the messages already shown.
        if (from == 1) {
            stopRefresh()
            val list = data as List<CustomImMsg>
            chatAdapter.addData(0, list)
        }
    }

    override fun responseError(throwable: Throwable, extro: Any?): Boolean {
        // A null or unknown extro goes to the else branch.
        val requestFrom = extro as Int?
        var error = true
        when (requestFrom) {
            // For request 0 the page is closed and the method returns true, whatever super
            // returns.
            0 -> {
                super.responseError(throwable, extro)
                popPage()
            }
            1 -> {
                stopRefresh()
                // Undoes the increment made in onRefreshEvent, so the failed page is requested
                // again next time.
                page--
                error = super.responseError(throwable, extro)
            }
            else -> {
                error = super.responseError(throwable, extro)
            }
        }
        return error
    }

    override fun onRefreshEvent() {
        // Each pull loads the next older page. For example, after page 1 has loaded, a pull
        // requests page 2.
        page++
        getMessageByChannel()
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    private fun getMessageByChannel() {
        // Does nothing when chat info is null.
        mChatInfo?.let {
            getPresenter(ImMvp.Presenter::class.java).getMessageByChannel(
                Configs.userId,
                it.targetUserId,
                page,
                it.channelId,
                1
            )
        }
    }

    override fun onDestroy() {
        // The socket listener is removed before super.onDestroy so the callback no longer touches
        // this activity's views.
        WebSocketKit.defaultClient().removeListener(socketCallback)
        super.onDestroy()
    }

    override fun onEventCommon(event: BaseEvent) {
        super.onEventCommon(event)
    }

    private fun refreshView() {

    }
}
