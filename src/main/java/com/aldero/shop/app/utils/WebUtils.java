/*
 * Sets up a WebView with JavaScript, DOM storage and geolocation on and caching off, then loads
 * either an HTML string or a URL. Both initWebView overloads install a WebViewClient that keeps
 * every link in the same view and cancels loads on certificate errors. They also install a
 * WebChromeClient that turns progress into listener calls and, through promptGeolocation, asks the
 * user before a page may read the location. The URL overload also drives an optional ProgressBar
 * and uses a wide, overview-mode layout.
 */
package com.aldero.shop.app.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebUtils {
    /**
     * 初始化WebView
     *
     * @param webView
     * @param html
     */
    public static void initWebView(final WebView webView, String html, OnWebLoadCompleteListener onWebLoadCompleteListener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDefaultTextEncodingName("GBK");//设置字符编码
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setGeolocationEnabled(true); //允许定位
        settings.setAppCacheEnabled(false);//不使用缓存
        settings.setBuiltInZoomControls(false); //不显示放大缩小
        settings.setSaveFormData(false);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache;
        // setTextZoom(85) below renders text at 85 percent of the default size.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //无缓存
        settings.setTextZoom(85);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上禁止混合内容加载
            webView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            //证书校验失败时中止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The listener is not called here, so a page with a certificate error simply does
                // not load, and no completion callback comes from this method.
                handler.cancel();
            }

            // Older platform versions call this String overload; the request-based overload below
            // covers newer ones with the same behavior.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors are also reported through onWebLoadComplete, so the listener cannot tell
                // a failed load from a finished one by this callback alone.
                if (onWebLoadCompleteListener != null) {
                    onWebLoadCompleteListener.onWebLoadComplete();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        //控制进度显示
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs up to 100: a value of 40 calls onWebLoading(40), while 100 or
                // more calls onWebLoadComplete instead.
                if (onWebLoadCompleteListener != null) {
                    if (newProgress >= 100) {
                        onWebLoadCompleteListener.onWebLoadComplete();
                    } else {
                        onWebLoadCompleteListener.onWebLoading(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The dialog is built on the WebView's own context, and the page gets location
                // access only if the user chooses to allow it.
                promptGeolocation(webView.getContext(), origin, callback);
            }
        });
        //加载文本
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    /**
     * 初始化WebView
     *
     * @param webView
     */
    public static void initWebView(final Context context, final WebView webView, final ProgressBar progressBar, final String url, OnWebLoadCompleteListener onWebLoadCompleteListener) {
        // Same settings as the HTML overload, plus a single-column layout, a wide viewport, zoom
        // support and overview mode, which together fit wide pages to the screen width.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDefaultTextEncodingName("GBK");//设置字符编码
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setGeolocationEnabled(true); //允许定位
        settings.setAppCacheEnabled(false);//不使用缓存
        settings.setBuiltInZoomControls(false); //不显示放大缩小
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(85);
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            //证书校验失败时中止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (onWebLoadCompleteListener != null) {
                    onWebLoadCompleteListener.onWebLoadComplete();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });
        //控制进度显示
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressBar may be null; when it is present, it shows the current percent and
                // turns INVISIBLE, keeping its layout space, once progress reaches 100.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                if (onWebLoadCompleteListener != null) {
                    if (newProgress >= 100) {
                        onWebLoadCompleteListener.onWebLoadComplete();
                    } else {
                        onWebLoadCompleteListener.onWebLoading(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                promptGeolocation(webView.getContext(), origin, callback);
            }

        });
        //加载网页
        webView.loadUrl(url);
    }

    /**
     * 询问用户是否允许网页获取位置信息
     */
    private static void promptGeolocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // Every way of closing the dialog invokes the callback once: allow grants access, while
        // deny or cancel refuses it. Retain is false each time, so the choice is not remembered
        // for the origin.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();
    }

    /**
     * Callbacks for both initWebView overloads: onWebLoading gets progress below 100, and
     * onWebLoadComplete fires at 100 or on a load error.
     */
    public interface OnWebLoadCompleteListener {
        void onWebLoadComplete();

        void onWebLoading(int newProgress);
    }

    /**
     * Empty bodies for both callbacks, so a caller can override only the one it needs.
     */
    public static abstract class OnWebLoadCompletAdapter implements OnWebLoadCompleteListener {
        @Override
        public void onWebLoadComplete() {

        }

        @Override
        public void onWebLoading(int newProgress) {

        }
    }

    /**
     * 从url的查询参数中按名称取值，取不到时返回空串
     *
     * @param url
     * @param name
     * @return
     */
    private static String getValueByName(String url, String name) {
        // Takes the text after the first '?'; with no '?', indexOf gives -1 and the whole url is
        // searched.
        String q = url.substring(url.indexOf("?") + 1);
        String[] params = q.split("&");
        // Returns the first parameter that contains name anywhere, with "name=" removed; for
        // "a?x=1&id=7" and "id" the result is "7", and no match gives an empty string.
        for (String param : params) {
            if (param.contains(name)) {
                return param.replace(name + "=", "");
            }
        }
        return "";
    }
}
