/*
 * Shows one RecommendFragment in layout_frame, built from the video id, type and VideoDetail list
 * that the caller passes as intent extras. initParam stores these extras and initView builds the
 * fragment from them, so initParam has to run first. initData also makes the status bar
 * translucent.
 */
package com.aldero.shop.app.activity.video;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.BYActivity;
import com.aldero.shop.app.bean.VideoDetail;
import com.aldero.shop.app.fragment.video.RecommendFragment;

import java.util.ArrayList;

import qiu.niorgai.StatusBarCompat;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BYActivity {


    @Override
    public int bindLayout() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void widgetClick(View v) {

    }

    private int mId = -1;
    private int mType = 0;

    @Override
    public void initParam(Intent intent) {
        super.initParam(intent);
         // Both extras default to -1 when missing, which replaces mType's initial 0.
         mId = intent.getIntExtra("parameter_one",-1);
         mType = intent.getIntExtra("parameter_two",-1);
        // getParcelableArrayListExtra returns null when the extra is absent, so the fragment can
        // receive a null list.
        mVideoDetails = intent.getParcelableArrayListExtra("parameter_three");
    }

    @Override
    public void initView() {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in layout_frame. commit schedules the transaction
        // rather than running it at once.
        fragmentTransaction.replace(R.id.layout_frame, RecommendFragment.newInstance(mId,mType,mVideoDetails));
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {
        super.initData();
         StatusBarCompat.translucentStatusBar(this,true);
    }


    @Override
    public void doBusiness() {

    }

    private ArrayList<VideoDetail> mVideoDetails;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
