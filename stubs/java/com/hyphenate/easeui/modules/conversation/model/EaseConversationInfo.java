// Stand-in for the EaseIM UI kit: a conversation list item; info holds the EMConversation.
package com.hyphenate.easeui.modules.conversation.model;

public class EaseConversationInfo {
    private final Object info;

    public EaseConversationInfo(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
