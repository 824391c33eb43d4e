package com.mivemex.base.bean;

/**
 * 页面弹窗
 */
public class AlertBean {
}
