// Stand-in for the XPopup library (not served): a confirm popup with a text field (id et_input in
// a bind layout) whose text goes to the OnInputConfirmListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    protected CharSequence inputContent, hint;
    protected OnInputConfirmListener inputConfirmListener;
    protected EditText etInput;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public InputConfirmPopupView setInput(CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputConfirmListener = listener;
        return this;
    }

    @Override
    protected void addDefaultExtras(LinearLayout card) {
        etInput = new EditText(getContext());
        etInput.setSingleLine();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        card.addView(etInput, lp);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) etInput = findByName("et_input");
        if (etInput != null) {
            if (!TextUtils.isEmpty(hint)) etInput.setHint(hint);
            if (!TextUtils.isEmpty(inputContent)) {
                etInput.setText(inputContent);
                etInput.setSelection(inputContent.length());
            }
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(etInput == null ? "" : etInput.getText().toString());
        if (popupInfo.autoDismiss) dismiss();
    }
}
