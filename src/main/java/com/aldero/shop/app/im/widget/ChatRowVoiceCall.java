/*
 * Chat row that adds one TextView with a fixed label after the EaseChatRow constructor runs. The
 * message itself is not read here, so every call row looks the same.
 */
package com.aldero.shop.app.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 语音通话记录的一行：显示“语音通话”
 */
public class ChatRowVoiceCall extends EaseChatRow {

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        TextView text = new TextView(context);
        text.setText("语音通话");
        addView(text);
    }
}
