// Stand-in for the Aliyun VOD upload SDK (not served): the short-video upload client, which stores the video and its cover image into the stand-in server's object store through the served OSS SDK (VODSVideoUploadClientImpl).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {
    /** uploads the session's video and cover image with its STS key; the callback runs on the upload's thread */
    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void resume();

    void pause();

    void release();
}
