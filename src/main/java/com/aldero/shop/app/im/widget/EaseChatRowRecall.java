/*
 * Chat row that adds one TextView with a fixed label after the EaseChatRow constructor runs. The
 * recalled message's content is not read here, so every such row looks the same.
 */
package com.aldero.shop.app.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 撤回消息的一行：显示“消息已撤回”
 */
public class EaseChatRowRecall extends EaseChatRow {

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        TextView text = new TextView(context);
        text.setText("消息已撤回");
        addView(text);
    }
}
