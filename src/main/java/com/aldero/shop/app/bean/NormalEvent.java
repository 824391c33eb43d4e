package com.aldero.shop.app.bean;

/** 授权登录完成 */
public class NormalEvent {
}
