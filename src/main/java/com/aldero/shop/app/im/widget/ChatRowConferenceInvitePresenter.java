/*
 * Presents chat messages that carry a conference invitation. Each one is shown as a
 * ChatRowConferenceInvite. Tapping its bubble reads the conference id, password and extension JSON
 * from the message and passes them to DemoHelper.goConference.
 */
package com.aldero.shop.app.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.aldero.shop.app.im.DemoHelper;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class ChatRowConferenceInvitePresenter extends EaseChatRowPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowConferenceInvite(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // Missing attributes fall back to empty strings, so goConference never receives null for
        // these three values.
        String confId = message.getStringAttribute("conferenceId", "");
        String password = message.getStringAttribute("password", "");
        String json = message.getStringAttribute("msg_extension", "");
        DemoHelper.getInstance().goConference(confId, password, json);
    }
    
}
