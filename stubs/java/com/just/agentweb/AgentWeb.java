// Stand-in for the AgentWeb library (not served): puts a WebView (or the WebView of an IWebLayout)
// in a frame inside the given parent, with a thin progress bar, an optional error page for
// main-frame errors, and links with other schemes handed to other apps; go() loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb implements WebCreator, IUrlLoader, WebLifeCycle {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /**
     * setSecurityType stores a value that nothing in this stub reads, unlike the AgentWeb library,
     * where the security type changes how JavaScript interfaces are checked.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1AAD19;

    private final Activity activity;
    private final AgentBuilder builder;
    private final FrameLayout webParent;
    private final WebView webView;
    private ProgressBar indicator;
    private View errorView;
    private boolean mainFrameError;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        builder = b;
        webParent = new FrameLayout(activity);
        WebView layoutWebView = b.webLayout == null ? null : b.webLayout.getWebView();
        if (layoutWebView != null) {
            webView = layoutWebView;
            webParent.addView(b.webLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
        } else {
            webView = new WebView(activity);
            webParent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (b.useIndicator) {
            float density = activity.getResources().getDisplayMetrics().density;
            int heightDp = b.indicatorHeightDp > 0 ? b.indicatorHeightDp : 2;
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor == -1 ? DEFAULT_INDICATOR_COLOR : b.indicatorColor));
            indicator.setVisibility(View.GONE);
            webParent.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (heightDp * density + 0.5f), Gravity.TOP));
        }
        if (b.parent != null) {
            b.parent.addView(webParent, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
        }
        if (b.settings != null) {
            b.settings.toSetting(webView);
        } else {
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
        }
        webView.setWebViewClient(new InnerWebViewClient());
        webView.setWebChromeClient(new InnerChromeClient());
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return this;
    }

    public IUrlLoader getUrlLoader() {
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    /** Back goes to the previous page of the WebView when there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public FrameLayout getWebParentLayout() {
        return webParent;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        webView.stopLoading();
        if (webParent.getParent() instanceof ViewGroup) ((ViewGroup) webParent.getParent()).removeView(webParent);
        webView.destroy();
    }

    private void showErrorView() {
        if (builder.errorLayoutId == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayoutId, webParent, false);
            View clickView = builder.errorClickViewId == -1 ? errorView : errorView.findViewById(builder.errorClickViewId);
            if (clickView != null) clickView.setOnClickListener(v -> reload());
            webParent.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    private boolean openOtherApp(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http": case "https": case "about": case "file": case "data": case "javascript":
                return false;
        }
        DefaultWebClient.OpenOtherPageWays ways = builder.openOtherPageWays == null
                ? DefaultWebClient.OpenOtherPageWays.ASK : builder.openOtherPageWays;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        boolean handled = ways != DefaultWebClient.OpenOtherPageWays.DISALLOW
                && intent.resolveActivity(activity.getPackageManager()) != null;
        if (!handled) return builder.interceptUnknownUrl || ways == DefaultWebClient.OpenOtherPageWays.DISALLOW;
        if (ways == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, w) -> start(intent))
                    .show();
        } else {
            start(intent);
        }
        return true;
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Only shouldOverrideUrlLoading (the WebResourceRequest form), onPageStarted, onPageFinished
     * and onReceivedError reach the WebViewClient given to the builder; any other callback of that
     * client is never called in this stub, unlike AgentWeb, which passes the client's callbacks
     * on.
     */
    private class InnerWebViewClient extends WebViewClient {
        private WebViewClient user() {
            return builder.webViewClient;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (user() != null && user().shouldOverrideUrlLoading(view, request)) return true;
            return request.isForMainFrame() && openOtherApp(request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameError = false;
            if (user() != null) user().onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mainFrameError && errorView != null) errorView.setVisibility(View.GONE);
            if (user() != null) user().onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mainFrameError = true;
                showErrorView();
            }
            if (user() != null) user().onReceivedError(view, request, error);
        }
    }

    /**
     * Only progress and title reach the WebChromeClient given to the builder; file choosers,
     * JavaScript dialogs and the other chrome callbacks keep the platform defaults here, unlike
     * AgentWeb, which hands them to the client it was given.
     */
    private class InnerChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (builder.webChromeClient != null) builder.webChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (builder.webChromeClient != null) builder.webChromeClient.onReceivedTitle(view, title);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IWebLayout<?, ?> webLayout;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private int errorLayoutId;
        private int errorClickViewId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** color -1 keeps the default colour; height is in dp. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            useIndicator = true;
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout<?, ?> webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /**
         * Stored only; no code in this stub reads securityType.
         */
        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayoutId = layoutRes;
            errorClickViewId = clickViewId;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
