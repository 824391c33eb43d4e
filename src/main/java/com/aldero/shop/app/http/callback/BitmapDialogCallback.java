/*
 * Loads a Bitmap through OkGo while a title-less spinner ProgressDialog is shown from onStart
 * until onFinish.
 */
package com.aldero.shop.app.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.Window;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.base.Request;

public abstract class BitmapDialogCallback extends BitmapCallback {

    private ProgressDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        // Passes 1000 and 1000 to BitmapCallback as the maximum width and height used when
        // decoding the image.
        super(1000, 1000);

        dialog = new ProgressDialog(activity);
        // Android requires window features to be requested before the dialog is shown, so this
        // must stay in the constructor, ahead of any onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }


    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        // The isShowing check keeps a second onStart from showing the dialog again; onFinish
        // mirrors it before dismissing.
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
