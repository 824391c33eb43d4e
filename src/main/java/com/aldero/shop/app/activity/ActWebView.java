package com.aldero.shop.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivemex.common.webview.activity.WebViewActivity;

/**
 * Opens a web page with a title. The old screens' web page is the app's WebViewActivity, which
 * reads the "webUrl" and "pageTitle" extras.
 */
public class ActWebView {

    public static void gotoWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("pageTitle", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
