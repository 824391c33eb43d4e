/*
 * Runs one combined video-and-cover upload per screen. initParam takes the cover path, video path
 * and STS token from the launch bundle. initData draws the cover and presets a cancelled result.
 * doBusiness starts the upload, and its callbacks either finish with the ids or show the error.
 * onDestroy releases the upload client.
 */
package com.aldero.shop.app.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * Uploads the picked video and its cover to Aliyun VOD with the given STS token. On success it
 * returns RESULT_OK with the video id (parameter_one) and the cover URL (parameter_two), from which
 * UploadVideoActivity adds the video record; a failure is shown here and returns RESULT_CANCELED.
 */
public class SVideoUploadActivity extends BYActivity {

    private String mCoverPath;
    private String mVideoPath;
    private StsToken mStsToken;
    private VODSVideoUploadClient mUploadClient;

    @Override
    public int bindLayout() {
        return R.layout.activity_svideo_upload;
    }

    @Override
    public void initParam(Bundle bundle) {
        mCoverPath = bundle.getString("parameter_one");
        mVideoPath = bundle.getString("parameter_two");
        mStsToken = (StsToken) bundle.getSerializable("parameter_three");
    }

    @Override
    public void initData() {
        super.initData();
        ToolBarView toolBar = (ToolBarView) findViewById(R.id.tool_bar);
        toolBar.setTitleText("上传视频");
        toolBar.setImgBtnLeftIcon(R.mipmap.back_btn);
        toolBar.setOnLeftBtnClickListner(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        Glide.with(this)
                .load(mCoverPath)
                .apply(ImageUtil.newInstance().getImageOptions())
                .into((ImageView) findViewById(R.id.video_img));
        // Because the result is preset to cancelled, leaving by back, the toolbar or btn_back
        // before the upload succeeds reports a cancel to the caller.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void doBusiness() {
        final TextView state = (TextView) findViewById(R.id.upload_state);
        mUploadClient = new VODSVideoUploadClientImpl(this);
        // The session is built from the two local paths and the token's three credentials, and the
        // upload starts as soon as doBusiness runs.
        mUploadClient.uploadWithVideoAndImg(new VodSessionCreateInfo(mVideoPath, mCoverPath, mStsToken.getAccessKeyId(),
                mStsToken.getAccessKeySecret(), mStsToken.getSecurityToken()), new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, final String imageUrl) {
                // Both callbacks move onto the main thread through runOnUiThread, because they set
                // the result, finish the screen or touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("parameter_one", videoId).putExtra("parameter_two", imageUrl));
                        finish();
                    }
                });
            }

            @Override
            public void onUploadFailed(String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the screen stays open and shows the SDK's message, and the
                        // result stays cancelled.
                        state.setText("上传失败：" + message);
                        ToastUtils.showShort("上传失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is still null if the screen is destroyed before doBusiness has created it.
        if (mUploadClient != null) {
            mUploadClient.release();
        }
    }

    @Override
    public void widgetClick(View v) {
        // The toolbar's left button and btn_back both land here and close the screen with whatever
        // result is currently set.
        finish();
    }
}
