package com.aldero.shop.app.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享配置 */
public class ShareInfo {
    private SHARE_MEDIA platform;

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
