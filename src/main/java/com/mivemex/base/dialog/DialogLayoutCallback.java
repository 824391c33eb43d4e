/*
 * Supplies theme and layout resource ids, view setup, window styling and cancel and dismiss hooks
 * for a BaseDialogFragment, as BaseLoadingDialog's init shows.
 */
package com.mivemex.base.dialog;

import android.view.View;
import android.view.Window;

public interface DialogLayoutCallback {
    int bindTheme();

    int bindLayout();

    void initView(BaseDialogFragment dialog, View rootView);

    void setWindowStyle(Window dialogWindow);

    void onCancel(BaseDialogFragment dialog);
    void onDismiss(BaseDialogFragment dialog);
}
