package com.aldero.shop.app.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.aldero.shop.app.widget.player.utils.NetWatchdog;

/**
 * Player view on the Aliyun VOD player stand-in: it keeps the play source (a local/URL source or
 * a vid with STS credentials), shows the cover, a play mark and a state tip, and moves through the
 * stand-in's PlayerState on start, pause, stop and replay. No frames are decoded, so the video
 * never really plays and never completes.
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * Colour theme of the play mark.
     */
    public enum Theme {
        Orange
    }

    /**
     * Taps on the video: one tap, or a double tap (used to like).
     */
    public interface OnLoveLayoutListener {
        void oneClick();

        void doubleClick();
    }

    private ImageView mCoverView;
    private ImageView mPlayView;
    private TextView mTipsView;

    private IAliyunVodPlayer.PlayerState mPlayerState = IAliyunVodPlayer.PlayerState.Idle;
    private AliyunLocalSource mLocalSource;
    private AliyunVidSts mVidSts;

    private IAliyunVodPlayer.OnPreparedListener mOnPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private OnLoveLayoutListener mOnLoveLayoutListener;
    private GestureDetector mGestureDetector;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        mPlayView.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        addView(mPlayView, new LayoutParams(size, size, Gravity.CENTER));
        mTipsView = new TextView(context);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTipsView.setVisibility(GONE);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tipsParams.topMargin = size;
        addView(mTipsView, tipsParams);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnLoveLayoutListener != null) {
                    mOnLoveLayoutListener.oneClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnLoveLayoutListener != null) {
                    mOnLoveLayoutListener.doubleClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void setTheme(Theme theme) {
        if (theme == Theme.Orange) {
            mPlayView.setColorFilter(Color.parseColor("#FF7A00"));
        }
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        mCoverView.setScaleType(mode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(mCoverView);
    }

    public void setOnLoveLayoutListener(OnLoveLayoutListener listener) {
        mOnLoveLayoutListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * The player reports prepared once it has a source; a listener set after that is told as soon
     * as it is installed, as long as playback has not started.
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
        prepare();
    }

    public void setLocalSource(AliyunLocalSource source) {
        mLocalSource = source;
        mVidSts = null;
        setState(IAliyunVodPlayer.PlayerState.Idle);
        prepare();
    }

    public void setVidSts(AliyunVidSts vidSts) {
        mVidSts = vidSts;
        mLocalSource = null;
        setState(IAliyunVodPlayer.PlayerState.Idle);
        prepare();
    }

    private boolean hasSource() {
        return mLocalSource != null || mVidSts != null;
    }

    /**
     * Prepares asynchronously, like the SDK: on the next loop an idle player with a source becomes
     * Prepared, and a prepared player tells its listener.
     */
    private void prepare() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mPlayerState == IAliyunVodPlayer.PlayerState.Idle && hasSource()) {
                    setState(IAliyunVodPlayer.PlayerState.Prepared);
                }
                if (mPlayerState == IAliyunVodPlayer.PlayerState.Prepared && mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return mPlayerState;
    }

    public void start() {
        if (!hasSource()) {
            return;
        }
        // Without a network the state stays as it is, so a later tap tries again.
        if (!NetWatchdog.hasNet(getContext())) {
            mTipsView.setText("网络不可用，无法播放");
            mTipsView.setVisibility(VISIBLE);
            return;
        }
        setState(IAliyunVodPlayer.PlayerState.Started);
    }

    public void pause() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            setState(IAliyunVodPlayer.PlayerState.Paused);
        }
    }

    public void rePlay() {
        start();
    }

    public void onStop() {
        if (mPlayerState != IAliyunVodPlayer.PlayerState.Idle) {
            setState(IAliyunVodPlayer.PlayerState.Stopped);
        }
    }

    /**
     * Releases the player: back to Idle with the cover shown. The source stays, so a rebound page
     * prepares again.
     */
    public void onDestroy() {
        setState(IAliyunVodPlayer.PlayerState.Idle);
    }

    private void setState(IAliyunVodPlayer.PlayerState state) {
        mPlayerState = state;
        switch (state) {
            case Prepared:
            case Paused:
            case Stopped:
            case Completed:
                mPlayView.setVisibility(VISIBLE);
                mTipsView.setVisibility(GONE);
                break;
            case Started:
                mPlayView.setVisibility(GONE);
                mTipsView.setText("播放中");
                mTipsView.setVisibility(VISIBLE);
                break;
            default:
                mPlayView.setVisibility(GONE);
                mTipsView.setVisibility(GONE);
                break;
        }
    }
}
