/*
 * Shows a full-width dialog at the bottom of the screen with one text field and a send button. It
 * opens the soft keyboard when shown and closes it when dismissed. Send hands the trimmed,
 * non-empty text to the EditContentListener and cancels the dialog; empty input gets a toast and
 * leaves the dialog open.
 */
package com.aldero.shop.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.Utils;

public class DialogOnlyEdit extends Dialog {
    public DialogOnlyEdit(@NonNull Context context, EditContentListener editContentListener) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_only_edit);
        EditText etReply = (EditText) findViewById(R.id.etReply);
        TextView btnSend = (TextView) findViewById(R.id.btnSend);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The context must be an Activity, or this cast throws; the keyboard listeners below
        // repeat the same cast.
        params.width = Utils.getScreenWidth((Activity) context);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        //打开Dialog时，打开软键盘
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Utils.openKeyBord((Activity) context, etReply);
            }
        });
        //关闭Dialog时，关闭软键盘
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // cancel() goes through dismiss, so this also runs after a successful send and
                // closes the keyboard.
                Utils.closeKeyBord((Activity) context, etReply);
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etReplyStr = etReply.getText().toString().trim();
                // Whitespace-only input trims to an empty string and is rejected here with a
                // "please enter content" toast.
                if (TextUtils.isEmpty(etReplyStr)) {
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                // With no listener the text is dropped and the dialog stays open, because cancel
                // sits inside this check.
                if (editContentListener != null) {
                    editContentListener.editContent(etReplyStr);
                    cancel();
                }
            }
        });
    }

    /**
     * Receives the text already trimmed and never empty.
     */
    public interface EditContentListener {
        public void editContent(String content);
    }
}
