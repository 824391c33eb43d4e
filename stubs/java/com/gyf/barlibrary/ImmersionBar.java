// Stand-in for the ImmersionBar 2.x library (not served): lays the page out under a coloured
// (default transparent) status bar and pads the given title bar by the status bar height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean fullScreen;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (fitsSystemWindows && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (titleBar != null && !fitsSystemWindows && PADDED.add(titleBar)) {
            int h = statusBarHeight();
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += h;
                titleBar.setLayoutParams(lp);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + h,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public void destroy() {
    }

    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
