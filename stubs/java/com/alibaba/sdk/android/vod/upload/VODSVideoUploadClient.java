// Stand-in for the Aliyun VOD upload SDK (not served): the upload client the app pauses, resumes and releases.
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadClient {
    void resume();

    void pause();

    void release();
}
