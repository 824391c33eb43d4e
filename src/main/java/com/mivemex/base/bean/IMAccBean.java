package com.mivemex.base.bean;

/**
 * 用户的 IM 账号
 */
public class IMAccBean {
}
