package com.aldero.shop.app.activity.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.StsToken;
import com.aldero.shop.app.utils.ImageUtil;
import com.aldero.shop.app.widget.ToolBarView;

/**
 * Uploads the picked video and its cover to Aliyun VOD with the given STS token. The VOD upload
 * service is not available in this build, so the upload always fails: the screen says so and
 * returns RESULT_CANCELED, which UploadVideoActivity ignores (no video record is added).
 */
public class SVideoUploadActivity extends BYActivity {

    private String mCoverPath;
    private String mVideoPath;
    private StsToken mStsToken;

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
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void doBusiness() {
        TextView state = (TextView) findViewById(R.id.upload_state);
        state.setText("上传失败：视频上传服务不可用");
        ToastUtils.showShort("上传失败");
    }

    @Override
    public void widgetClick(View v) {
        finish();
    }
}
