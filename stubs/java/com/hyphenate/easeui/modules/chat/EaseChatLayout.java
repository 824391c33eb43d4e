// Stand-in for the EaseIM UI kit: a plain list of one conversation's local messages; sent messages are kept locally only (the client never connects).
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseChatLayout extends ListView {
    private final EMConversation conversation;
    private final ArrayAdapter<String> adapter;

    public EaseChatLayout(Context context, String conversationId) {
        super(context);
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, true);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
        refresh();
    }

    /** A custom message: the event names it ("order", "goods"), the content (JSON) goes in its attribute "params". */
    public void sendCustomMessage(String content, String event) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + event + "]", conversation.conversationId());
        message.setAttribute("params", content);
        conversation.insertMessage(message);
        refresh();
    }

    /** A text message to this conversation, kept locally. */
    public void sendTextMessage(String content) {
        conversation.insertMessage(EMMessage.createTxtSendMessage(content, conversation.conversationId()));
        refresh();
    }

    private void refresh() {
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            adapter.add(EaseCommonUtils.getMessageDigest(message, getContext()));
        }
    }
}
