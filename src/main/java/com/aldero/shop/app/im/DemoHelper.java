/*
 * getInstance creates one instance on first use and returns it afterwards; it stores the chat user
 * name given to setCurrentUserName. goConference ignores its arguments and only shows a toast.
 */
package com.aldero.shop.app.im;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 环信辅助类：保存当前用户昵称；音视频会议在此环境下不可用
 */
public class DemoHelper {
    private static DemoHelper instance;
    private String currentUserName;

    private DemoHelper() {
    }

    /**
     * synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    /**
     * 加入会议邀请中的会议（会议功能不可用，只提示）
     */
    public void goConference(String confId, String password, String extension) {
        ToastUtils.showShort("暂不支持音视频会议");
    }
}
