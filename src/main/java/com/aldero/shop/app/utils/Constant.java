package com.aldero.shop.app.utils;

/**
 * Shared constants of the old screens: paging of list requests and the broadcast sent when a
 * WeChat payment has succeeded.
 */
public class Constant {

    /** First page number of a paged request. */
    public static final int PAGE_INDEX_START = 1;

    /** Rows per page of a paged request. */
    public static final int PAGE_SIZE = 10;

    /** Local broadcast action of a successful WeChat payment. */
    public static final String PAY_SUCCESS_ACCTION = "com.aldero.shop.app.PAY_SUCCESS";
}
