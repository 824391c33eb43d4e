/*
 * Builds its own children in code, so no layout file is needed: a fixed-size spinner followed by a
 * wrap-content label, centred in a horizontal row. Each onState method sets both the spinner's
 * visibility and the label, so whichever was called last alone decides what shows, and the
 * constructor ends in the pull state.
 */
package com.aldero.shop.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh header: a spinner and a line of text that follow the refresh states (pull,
 * release, refreshing, done).
 */
public class CustomHeader extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mText;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        // 20 dp turned into pixels by screen density; at a density of 3.0 the spinner is 60 by 60
        // px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the first state here so the label is never blank before the refresh layout sends
        // its first state.
        onStateNormal();
    }

    public void onStateNormal() {
        mProgress.setVisibility(View.GONE);
        mText.setText("下拉刷新");
    }

    public void onStateReady() {
        mProgress.setVisibility(View.GONE);
        mText.setText("松开刷新");
    }

    public void onStateRefreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在刷新...");
    }

    /**
     * The spinner is visible only between onStateRefreshing and the next state call; both outcomes
     * hide it again.
     */
    public void onStateFinish(boolean success) {
        mProgress.setVisibility(View.GONE);
        mText.setText(success ? "刷新成功" : "刷新失败");
    }
}
