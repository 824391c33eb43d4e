/*
 * Defines two distinct integer event codes for callers to compare against.
 */
package com.mivemex.base.bean;

public class EventCodes {

    public static final int GET_ACT=10001;
    public static final int CLOSE=10002;
}
