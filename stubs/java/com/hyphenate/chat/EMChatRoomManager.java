// Stand-in for the Hyphenate chat SDK: the client joins no chat rooms, so none is known.
package com.hyphenate.chat;

public class EMChatRoomManager {
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
