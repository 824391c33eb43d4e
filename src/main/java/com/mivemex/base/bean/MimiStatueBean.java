/*
 * Wraps one mode value; isShow is true only when that value is zero.
 */
package com.mivemex.base.bean;

public class MimiStatueBean {
    /**
     * marketPattern:0-正常，1-隐藏
     * return FALSE为隐藏需要隐藏的按钮
     */
    int marketPattern = 0;

    public boolean isShow() {
        return marketPattern == 0;
    }
}
