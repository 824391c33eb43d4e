/*
 * Hosts a conversation list fragment that receives this screen's intent extras, and turns a tapped
 * row into a chat by reading that row's EMConversation id and handing it to
 * ChatActivity.Launcher.goChat, which opens it with chatType 1.
 */
package com.aldero.shop.app.ui.activity.im

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.aldero.shop.app.R
import com.aldero.shop.app.base.BaseActivity
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout

class ConversationListActivity : BaseActivity() {

    private var chatFragment: EaseConversationListFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation_list)
        initView()
        setTitle("会话")
    }

    fun initView() {

        chatFragment = EaseConversationListFragment()
        //传入参数
        chatFragment!!.arguments = intent.extras
        // The fragment is added to the container before the select listener is set on it.
        supportFragmentManager.beginTransaction().add(R.id.container,chatFragment as Fragment).commit()
        chatFragment!!.setSelectListener { view, position ->
            val itemForMessage =
                (view as EaseConversationListLayout).getItem(position)
            // The cast expects each row's info to be an EMConversation; any other type throws
            // ClassCastException.
            val conversation = itemForMessage.info as EMConversation
            val s = conversation.conversationId()
            //跳转到聊天页面
            ChatActivity.Launcher.goChat(this@ConversationListActivity,s)
        }
    }

}
