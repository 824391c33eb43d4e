// Stand-in for the Aliyun VOD upload SDK (not served): how an upload ends.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {
    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);
}
