/*
 * Holds a single Integer flag, which stays null until something assigns it.
 */
package com.mivemex.base.bean;

public class IsAdBean {
    /**
     *
     *启动页是否显示广告
     * 1-显示，0-不显示
     */
    public Integer homePublicity;
}
