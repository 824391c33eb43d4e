package com.aldero.shop.app.bean;

/** 退出主界面 */
public class ExitEvent {
}
