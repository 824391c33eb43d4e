// Stand-in for the in-house boyoi base library (not in the tree): back must be pressed twice within 2 s to leave.
package com.boyoi.base.app.utils;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

public class DoubleClickExitDetector {

    private static final long INTERVAL = 2000;

    private final Context mContext;
    private long mLastClick;

    public DoubleClickExitDetector(Context context) {
        mContext = context;
    }

    /** True on the second press within the interval; the first press shows a hint and returns false. */
    public boolean click() {
        long now = SystemClock.uptimeMillis();
        if (mLastClick != 0 && now - mLastClick <= INTERVAL) {
            mLastClick = 0;
            return true;
        }
        mLastClick = now;
        Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
        return false;
    }
}
