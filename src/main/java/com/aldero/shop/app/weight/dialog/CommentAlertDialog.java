/*
 * Shows a title-less dialog pinned to the bottom at full width. Reply and complain share one
 * handler that hands the tapped view to the caller's listener and then dismisses, so the caller
 * tells the two apart by view id; cancel only dismisses and tells no one.
 */
package com.aldero.shop.app.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.aldero.shop.app.R;

/**
 * The choices on a comment: reply (tv_recomment) or complain (tv_complaint), and cancel. A tap on
 * reply or complain goes to the listener, then the dialog closes.
 */
public class CommentAlertDialog extends Dialog {
    private View.OnClickListener listener;

    public CommentAlertDialog(Context context) {
        super(context);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_alert);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Reads listener at tap time, so setListener works whether it is called before or after
        // the dialog is shown.
        View.OnClickListener choice = v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        };
        findViewById(R.id.tv_recomment).setOnClickListener(choice);
        findViewById(R.id.tv_complaint).setOnClickListener(choice);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
