// Stand-in for the hjq TitleBar library (not served): click listener of the three parts.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
