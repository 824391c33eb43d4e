/*
 * Shows a modal two-button confirm dialog whose title, message and buttons come from the
 * dialog_confirm layout through ButterKnife. The constructor fills the title and message and
 * disables back-key and outside-touch cancelling. Callers then chain setters, each returning the
 * same dialog, to set texts, colours and handlers. A button with no listener only dismisses; a
 * button with a listener goes through DefaultOnClickListener, which cancels and then reports a
 * button code.
 */
package com.aldero.shop.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldero.shop.app.R;

public class DefaultConfirmDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;

    public DefaultConfirmDialog(@NonNull Context context, String title, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_confirm);
        // Binding must follow setContentView and come before the text is set below, since the four
        // TextView fields stay null until bind fills them.
        ButterKnife.bind(this);
        // A null or empty title falls back to a fixed default text, so the title row is never
        // blank.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("提示");
        } else {
            tvTitle.setText(title);
        }
        // A null or empty message hides the view (GONE); setMessage later changes only the text,
        // not this visibility.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setText("");
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        // With both cancel paths off, the dialog closes only through the button handlers or an
        // explicit dismiss or cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Updates both the custom title view and the window title; setDialogTitle does the same but
     * returns the dialog for chaining.
     */
    @Override
    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
        super.setTitle(titleId);
    }

    public DefaultConfirmDialog setDialogTitle(int titleId) {
        tvTitle.setText(titleId);
        super.setTitle(titleId);
        return this;
    }

    public DefaultConfirmDialog setMessage(int message) {
        tvMessage.setText(message);
        return this;
    }

    public DefaultConfirmDialog setRightButtonColor(int color){
        btnConfirm.setTextColor(color);
        return this;
    }

    public DefaultConfirmDialog setLeftButtonColor(int color){
        btnCancel.setTextColor(color);
        return this;
    }

    public DefaultConfirmDialog setMessage(CharSequence message) {
        tvMessage.setText(message);
        return this;
    }

    public DefaultConfirmDialog setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            btnCancel.setText("取消");
        } else {
            btnCancel.setText(text);
        }
        // Without a listener the button uses this dialog's onClick, which only dismisses; with
        // one, the wrapper reports which = 1 for the left button.
        if (listener == null) {
            btnCancel.setOnClickListener(this);
        } else {
            btnCancel.setOnClickListener(new DefaultOnClickListener(this, 1, listener));
        }
        return this;
    }

    public DefaultConfirmDialog setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            btnConfirm.setText("确定");
        } else {
            btnConfirm.setText(text);
        }
        // The same fallback applies here, but the wrapper reports which = 0 for the right button.
        if (listener == null) {
            btnConfirm.setOnClickListener(this);
        } else {
            btnConfirm.setOnClickListener(new DefaultOnClickListener(this, 0, listener));
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    class DefaultOnClickListener implements View.OnClickListener {

        private Dialog mDialog;
        private int mWhich;
        private DialogInterface.OnClickListener mListener;

        public DefaultOnClickListener(Dialog dialog, int which, DialogInterface.OnClickListener listener) {
            mListener = listener;
            mDialog = dialog;
            mWhich = which;
        }

        @Override
        public void onClick(View v) {
            // cancel runs first, so any cancel listener fires before the caller's listener, which
            // receives the outer dialog.
            mDialog.cancel();
            mListener.onClick(DefaultConfirmDialog.this, mWhich);
        }
    }
}
