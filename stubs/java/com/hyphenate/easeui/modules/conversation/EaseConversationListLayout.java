// Stand-in for the EaseIM UI kit: a plain list of the local conversations (id and last message).
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListLayout extends ListView {
    private final List<EaseConversationInfo> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public EaseConversationListLayout(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        setAdapter(adapter);
        loadDefaultData();
    }

    public void loadDefaultData() {
        items.clear();
        adapter.clear();
        // Rows keep conversation creation order, unsorted, while the kit orders conversations by
        // latest message time.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            items.add(new EaseConversationInfo(conversation));
            adapter.add(conversation.conversationId() + "  " + EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getContext()));
        }
    }

    public EaseConversationInfo getItem(int position) {
        return items.get(position);
    }

    public void setOnConversationClickListener(final com.hyphenate.easeui.interfaces.OnItemClickListener listener) {
        setOnItemClickListener((parent, view, position, id) -> {
            // The listener gets the whole list as its view, not the tapped row as in the kit.
            if (listener != null) listener.onItemClick(EaseConversationListLayout.this, position);
        });
    }
}
