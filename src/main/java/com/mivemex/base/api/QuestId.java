/*
 * Holds the request id, 1000, for the unread-count request; the field is not final.
 */
package com.mivemex.base.api;

/**
 * 所有请求的请求id
 */
public class QuestId {
    public static int UNREAD_COUNT=1000;  //获取未读消息个数
}
