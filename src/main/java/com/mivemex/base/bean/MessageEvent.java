/*
 * An immutable event whose single integer code is fixed at construction.
 */
package com.mivemex.base.bean;

/**
 * EventBus 消息，带一个消息码
 */
public class MessageEvent {

    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
