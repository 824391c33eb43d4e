/*
 * Adds a LoadingDialog around JsonCallback requests, shown in onStart after JsonCallback has
 * signed the request and dismissed in onFinish. It gives an empty onSuccess(T) and a toast-showing
 * onError(String) as defaults, so subclasses override only what they need.
 */
package com.aldero.shop.app.http.callback;

import com.blankj.utilcode.util.ToastUtils;
import android.app.Activity;
import android.content.Context;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mivemex.base.dialog.LoadingDialog;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    private static final String TAG = "DialogCallback";
    private LoadingDialog dialog;
    /**
     * Defaults to true; only the Context constructor can turn the dialog off.
     */
    private boolean showDialog = true;

    private void initDialog(Activity activity) {
        dialog = new LoadingDialog(activity);
    }

    public DialogCallback(Activity activity) {
        initDialog(activity);
    }

    /** Old screens: showDialog false sends the request without showing the dialog. */
    public DialogCallback(Context context, boolean showDialog) {
        dialog = new LoadingDialog(context);
        this.showDialog = showDialog;
    }

    /** Old screens override onSuccess(Response)/onError(Response) instead of these two. */
    @Override
    protected void onSuccess(T data) {
    }

    /** the old screens' requests show the server's refusal */
    @Override
    protected void onError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // super.onStart runs first so the signing headers are set whether or not the dialog is
        // shown.
        if (showDialog) dialog.show();
    }

    @Override
    public void onFinish() {
        // Dismisses even when showDialog was false and the dialog never appeared.
        dialog.dismiss();
    }

}
