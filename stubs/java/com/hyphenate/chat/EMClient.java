// Stand-in for the Hyphenate chat SDK (its native libraries cannot run here): the client never connects; login fails through the callback, logout clears the user; conversations live in memory only.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code reported when the chat server cannot be reached. */
    public static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private String currentUser = "";
    private String currentUserNick = "";

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (callback != null) callback.onError(SERVER_NOT_REACHABLE, "chat server not reachable (stand-in)");
    }

    public boolean isLoggedIn() {
        return !currentUser.isEmpty();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return isLoggedIn();
    }

    public int logout(boolean unbindToken) {
        currentUser = "";
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }
}
