/*
 * Builds a full-screen loading dialog on BaseDialogFragment by supplying theme, layout, view
 * setup, window style and cancel handling through one DialogLayoutCallback passed to init. The tip
 * text lives in tipString, so setText works before and after the view exists: initView copies any
 * stored text into the view, and setText also updates a dialog already on screen. A null cancel
 * runnable makes the dialog non-cancelable, and onCancel runs the runnable only when one was
 * given.
 */
package com.mivemex.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;
import com.mivemex.base.R;

public class BaseLoadingDialog extends BaseDialogFragment {
    /**
     * Null until setText is called; initView skips the view while it is null or empty, leaving the
     * layout's own text.
     */
    String tipString = null;

    public BaseLoadingDialog init(Context context, Runnable onCancelListener) {
        super.init(context, new DialogLayoutCallback() {
            @Override
            public int bindTheme() {
                return R.style.BaseLoadingDialogStyle;
            }

            @Override
            public int bindLayout() {
                return R.layout.base_dialog_loading;
            }

            @Override
            public void initView(BaseDialogFragment dialog, View rootView) {
                // Cancelable only when a cancel runnable was given.
                if (onCancelListener == null) {
                    setCancelable(false);
                } else {
                    setCancelable(true);
                }
                if (!TextUtils.isEmpty(tipString)) {
                    TextView textView = rootView.findViewById(R.id.tvLoadingTip);
                    textView.setText(tipString);
                }
            }

            @Override
            public void setWindowStyle(Window window) {
                // The window fills the screen, and the status bar is made fully transparent.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                BarUtils.setStatusBarColor(window, Color.TRANSPARENT);
            }

            @Override
            public void onCancel(BaseDialogFragment dialog) {
                if (onCancelListener != null) {
                    onCancelListener.run();
                }
            }

            @Override
            public void onDismiss(BaseDialogFragment dialog) {

            }
        });
        // Returns this so init can be chained with later calls.
        return this;
    }

    public void setText(int resId) {
        setText(Utils.getApp().getString(resId));
    }

    public void setText(String tipString) {
        // Stored first so a dialog not yet showing picks the text up in initView.
        this.tipString = tipString;
        try {
            if (getDialog()!=null&&getDialog().isShowing()) {
                TextView textView = getDialog().findViewById(R.id.tvLoadingTip);
                textView.setText(tipString);
            }
        } catch (Exception e) {
            // A failure while updating the visible text is only printed; the stored text is still
            // kept.
            e.printStackTrace();
        }
    }
}
