/*
 * Shows the dialog_re_upload layout in a dialog using the bottom_dialog style, with no views,
 * listeners or sizing set up.
 */
package com.aldero.shop.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.aldero.shop.app.R;

public class DialogReUpload extends Dialog {
    public DialogReUpload(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.setContentView(R.layout.dialog_re_upload);
    }
}
