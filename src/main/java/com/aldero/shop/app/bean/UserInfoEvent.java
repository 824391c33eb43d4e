package com.aldero.shop.app.bean;

/** 用户资料已变 */
public class UserInfoEvent {
}
