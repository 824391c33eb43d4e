/*
 * Full-screen loading dialog on BaseDialog that shows a changeable tip text. The constructor
 * stores an optional cancel listener; initView then finds the tip view, makes the dialog
 * cancelable only if that listener exists, and registers this class as its own cancel listener so
 * onCancel can forward to it. show(String) opens the dialog if it is not already showing and then
 * updates the tip, which setTip posts to the UI thread.
 */
package com.mivemex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mivemex.base.R;
import com.mivemex.base.widget.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    /**
     * Starts empty, not null, so the equals check in setTip never meets a null.
     */
    String tipString = "";
    TextView tvTitle;
    OnCancelListener onCancelListener;

    @Override
    public int bindLayout() {
        return R.layout.base_dialog_loading;
    }

    @Override
    public void setWindowStyle(Window dialogWindow) {
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BarUtils.setStatusBarColor(dialogWindow, Color.TRANSPARENT);
    }

    @Override
    public void initView(BaseDialog dialog, View rootView) {
        // Until this runs tvTitle is null, and setTip leaves the text unchanged.
        tvTitle = rootView.findViewById(R.id.tvLoadingTip);
        if (this.onCancelListener == null) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        setOnCancelListener(this);
    }

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, OnCancelListener onCancelListener) {
        super(context, R.style.BaseLoadingDialogStyle);
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    public void show(String tip) {
        if (isShowing()) {
            setTip(tip);
        } else {
            // Shown before the tip is set, since setTip does nothing while tvTitle is still null.
            super.show();
            setTip(tip);
        }
    }

    private void setTip(final String tip) {
        //相同的提示文字不重复设置
        if ((tvTitle != null) && (tip != null) && !tipString.equals(tip)){
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // tipString changes only once the text is really applied, so an update skipped
                    // for a dead activity can be tried again with the same tip.
                    if (ActivityUtils.isActivityAlive(getContext())) {
                        tipString = tip;
                        tvTitle.setText(tip);
                    }
                }
            });
        }
    }
}
