/*
 * A read-only holder of a chat peer's uid, IM username, nickname and head, exposed through getters
 * only.
 */
package com.mivemex.base.bean;

/**
 * IM 会话对方的用户信息
 */
public class IMObject {

    private long uid;

    /**
     * IM 账号
     */
    private String username;

    private String nickname;

    private String head;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }
}
