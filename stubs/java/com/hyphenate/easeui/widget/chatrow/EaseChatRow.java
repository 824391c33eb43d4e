// Stand-in for the EaseIM UI kit: the view of one message row.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public class EaseChatRow extends LinearLayout {
    protected EMMessage message;
    protected int position;
    protected Object adapter;

    public EaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        super(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
    }
}
