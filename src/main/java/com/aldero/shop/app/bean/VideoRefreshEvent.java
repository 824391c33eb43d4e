package com.aldero.shop.app.bean;

/** 刷新视频列表 */
public class VideoRefreshEvent {
}
