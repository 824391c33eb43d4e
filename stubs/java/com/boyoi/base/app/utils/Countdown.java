// Stand-in for the in-house boyoi base library (not in the tree): a seconds countdown shown on a TextView or Button.
package com.boyoi.base.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * While running, the view is disabled and shows String.format(format, secondsLeft), updated every
 * second; at zero, or on stop(), it gets its own text back and is enabled again.
 */
public class Countdown implements Runnable {

    private final TextView mView;
    private final String mFormat;
    private final int mTotal;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mOriginalText;
    private int mLeft;
    private boolean mRunning;

    public Countdown(TextView view, String format, int seconds) {
        mView = view;
        mFormat = format;
        mTotal = seconds;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mOriginalText = mView.getText();
        mLeft = mTotal;
        mView.setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (!mRunning) {
            return;
        }
        if (mLeft <= 0) {
            stop();
            return;
        }
        mView.setText(String.format(mFormat, mLeft));
        mLeft--;
        mHandler.postDelayed(this, 1000);
    }

    public void stop() {
        mHandler.removeCallbacks(this);
        if (mRunning) {
            mRunning = false;
            mView.setText(mOriginalText);
            mView.setEnabled(true);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }
}
