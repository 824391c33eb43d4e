/*
 * Immutable event whose follow flag is set once in the constructor.
 */
package com.aldero.shop.app.bean;

/** 关注状态变化 */
public class FollowEvent {
    private boolean follow;

    public FollowEvent(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }
}
