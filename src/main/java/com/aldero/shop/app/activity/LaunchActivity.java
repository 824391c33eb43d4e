/*
 * Shows the splash image, fades it in and then scales it up, and leaves for the next screen only
 * after both animations finish. When the stored "is_guid" flag is false, it also requests guide
 * pages. Both the scale animation's end and the guide response call enter(). The isLaunch flag
 * makes the animation end decide when the splash navigates. The guide list decides where it goes:
 * GuideActivity when the list is non-empty, NavActivity otherwise.
 */
package com.aldero.shop.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.enter.GuideActivity;
import com.aldero.shop.app.bean.Guide;
import com.aldero.shop.app.http.callback.DialogCallback;
import com.aldero.shop.app.http.mode.LzyResponse;
import com.aldero.shop.app.http.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：闪屏页
 */

public class LaunchActivity extends BYActivity implements Animation.AnimationListener {
    /**
     * Used as the duration of both the fade and the scale, so enter() cannot navigate until about
     * 3000 ms after the fade starts.
     */
    private static final int ANIM_TIME = 1500;
    /**
     * The scale goes from 1.0 to 1.15, so the image ends 15% larger on each axis.
     */
    private static final float SCALE_END = 1.15F;
    @BindView(R.id.launch_img)
    ImageView launchImg;
    private AlphaAnimation mAlphaAnimation;
    /**
     * Holds the "is_guid" preference, which enter() sets to true just before it opens
     * GuideActivity. True means no guide request is made and enter() always opens NavActivity.
     */
    private boolean isGuid = false;
    /**
     * Set to true only when the scale animation ends. Until then, enter() returns without doing
     * anything.
     */
    private boolean isLaunch = false;
    /**
     * Starts as an empty list, so enter() still has a route to NavActivity when no request is sent
     * or none succeeds. The response's data replaces it and may be null.
     */
    List<Guide> mGuides = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void initData() {
        super.initData();

        // If the flag is missing it reads as false, so a first launch always requests the guide
        // pages when there is a connection.
        isGuid = SPUtils.getInstance().getBoolean("is_guid",false);
        if (!isGuid){
            getGuide();
        }
    }

    @Override
    public void doBusiness() {

        // The fade runs from 10% to full opacity, so the image never starts fully transparent.
        mAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        mAlphaAnimation.setDuration(ANIM_TIME);
        mAlphaAnimation.setAnimationListener(this);
        launchImg.startAnimation(mAlphaAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Makes the image visible for the scale step that follows.
        launchImg.setVisibility(View.VISIBLE);
        startAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * 缩放动画
     */
    private void startAnim() {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(launchImg, "scaleX", 1.0f, SCALE_END);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(launchImg, "scaleY", 1.0f, SCALE_END);

        AnimatorSet set = new AnimatorSet();

        // The set's duration overrides both animators' durations, and with() starts the X and Y
        // scales together so the image grows evenly.
        set.setDuration(ANIM_TIME).play(animatorX).with(animatorY);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isLaunch = true;
                enter();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so the splash cannot be closed before it navigates. Every other
        // key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转下一个页面
     */
    private void enter() {
        // enter() is reached both from the scale end and from the guide response. This guard stops
        // the response from navigating before the animations finish, or again once the splash has
        // navigated. A response that arrives earlier only fills mGuides.
        if (!isLaunch || isFinishing()){
            return;
        }

        if (isGuid) {

            startActivity(NavActivity.class);
        } else {
            if (mGuides != null && mGuides.size() >0){
                // The flag is written before GuideActivity starts, so the next launch skips the
                // request and goes straight to NavActivity.
                SPUtils.getInstance().put("is_guid",true);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("parameter_one", (ArrayList<? extends Parcelable>) mGuides);
                startActivity(GuideActivity.class, bundle);
            }else{
                startActivity(NavActivity.class);
            }
        }

        //淡入淡出动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Removes the splash from the back stack. It also makes isFinishing() true, which the
        // guard at the top relies on to block a second navigation.
        finish();
    }

    /**
     * 获取引导页
     */
    public void getGuide() {
        // With no connection no request is sent and mGuides stays empty.
        if (!NetworkUtils.isConnected()) return;
        OkGo.<LzyResponse<List<Guide>>>get(Urls.GET_GUIDE)  // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .execute(new DialogCallback<LzyResponse<List<Guide>>>(this, false) {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Guide>>> response) {
                        super.onSuccess(response);
                        // Stored for enter(): a response before the animations end is used when
                        // they do; one after the splash has moved on is not.
                        mGuides = response.body().getData();
                        enter();
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Guide>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    @Override
    public void widgetClick(View v) {

    }
}
