/*
 * Contract for supplying a ready Dialog for an Activity and styling its window.
 */
package com.mivemex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public interface DialogCallback {
    Dialog bindDialog(Activity activity);
    void setWindowStyle(Window dialogWindow);
}
