/*
 * Delivers a response body as a String through OkGo's StringCallback while a title-less spinner
 * ProgressDialog is shown from onStart to onFinish. It extends StringCallback rather than
 * JsonCallback, so requests using it get none of JsonCallback's signing headers.
 */
package com.aldero.shop.app.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends StringCallback {

    private ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }


    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Guarded like onFinish, so repeated calls neither show the dialog again nor dismiss it
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
