// Stand-in for the Hyphenate chat SDK: a chat room.
package com.hyphenate.chat;

public class EMChatRoom {
    private String name;

    public String getName() {
        return name;
    }
}
