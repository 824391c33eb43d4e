/*
 * Each ShareUtils wraps one Activity and one ShareInfo. share builds a UMWeb link card with a
 * UMImage thumbnail and starts a ShareAction on the ShareInfo's platform, with this object as the
 * callback. Umeng then calls onResult, onError or onCancel, each of which shows a toast; onStart
 * does nothing.
 */
package com.aldero.shop.app.utils;

import android.app.Activity;

import com.aldero.shop.app.bean.ShareInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares the ShareInfo's link, title, summary and image to its platform through Umeng and toasts
 * the outcome.
 */
public class ShareUtils implements UMShareListener {

    private final Activity mActivity;
    private final ShareInfo mShareInfo;

    /**
     * share uses shareInfo without a null check.
     */
    public ShareUtils(Activity activity, ShareInfo shareInfo) {
        mActivity = activity;
        mShareInfo = shareInfo;
    }

    public void share() {
        UMWeb web = new UMWeb(mShareInfo.getShareUrl());
        web.setTitle(mShareInfo.getTitle());
        web.setDescription(mShareInfo.getSummary());
        web.setThumb(new UMImage(mActivity, mShareInfo.getImageUrl()));
        new ShareAction(mActivity)
                .setPlatform(mShareInfo.getPlatform())
                .withMedia(web)
                .setCallback(this)
                .share();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享取消");
    }
}
