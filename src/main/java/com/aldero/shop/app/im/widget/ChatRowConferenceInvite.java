/*
 * Chat row that adds one TextView with a fixed label after the EaseChatRow constructor runs. The
 * message's content is not read here, so every invite row shows the same text.
 */
package com.aldero.shop.app.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 会议邀请消息的一行：显示“会议邀请：点击加入”
 */
public class ChatRowConferenceInvite extends EaseChatRow {

    public ChatRowConferenceInvite(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        TextView text = new TextView(context);
        text.setText("会议邀请：点击加入");
        addView(text);
    }
}
