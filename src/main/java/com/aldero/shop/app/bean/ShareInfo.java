/*
 * Share settings whose text, image and link fields are read-only. Only the SHARE_MEDIA target
 * platform has a setter, so one config can be pointed at different platforms in turn.
 */
package com.aldero.shop.app.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** 分享配置 */
public class ShareInfo {
    private String title;
    private String summary;
    private String imageUrl;
    private String shareUrl;
    private SHARE_MEDIA platform;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
