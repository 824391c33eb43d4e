// Stand-in for the Aliyun VOD upload SDK (not served): puts the video and its cover image with the
// served OSS SDK, signed with the session's STS key, into the bucket BUCKET (which the stand-in
// server's object store serves through the JVM proxy settings), as video/ID.EXT and image/ID.EXT
// under a new video id, then calls back with that id and the cover's URL. Pausing holds the next
// put until resume; release drops the upload after the running put, without a callback.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.util.UUID;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    static final String BUCKET = "shop-vod";
    static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";

    private final Context context;
    private boolean paused;
    private boolean released;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        OSSClient oss = new OSSClient(context, ENDPOINT,
                new OSSStsTokenCredentialProvider(info.accessKeyId, info.accessKeySecret, info.securityToken));
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String imageKey = "image/" + videoId + extension(info.imagePath);
        new Thread(() -> {
            try {
                if (!proceed()) return;
                oss.putObject(new PutObjectRequest(BUCKET, "video/" + videoId + extension(info.videoPath), info.videoPath));
                if (!proceed()) return;
                oss.putObject(new PutObjectRequest(BUCKET, imageKey, info.imagePath));
                if (proceed()) callback.onUploadSucceed(videoId, "https://" + BUCKET + "." + ENDPOINT + "/" + imageKey);
            } catch (Exception e) {
                if (proceed()) callback.onUploadFailed(e.getClass().getSimpleName(), e.getMessage());
            }
        }, "vod-upload").start();
    }

    /** waits while paused; false once released (or interrupted) */
    private synchronized boolean proceed() {
        try {
            while (paused && !released) wait();
        } catch (InterruptedException e) {
            released = true;
        }
        return !released;
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    @Override
    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void release() {
        released = true;
        notifyAll();
    }
}
