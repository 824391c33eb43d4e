/*
 * Builds a white vertical layout with a toolbar whose centred title follows the page title, then
 * adds an AgentWeb page below it that loads getUrl(). Subclasses give the URL and may change the
 * web settings, the clients or the more menu. The title view is looked up in initView after the
 * page starts loading, and the WebView lifecycle follows the fragment's resume, pause and destroy.
 */
package com.mivemex.common.webview.base.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.mivemex.library_common.R;

/**
 * 基于 AgentWeb 的网页 Fragment：顶部 Toolbar（标题居中），下面是网页
 */
public abstract class AgentWebFragment extends Fragment {

    /**
     * Null until onViewCreated.
     */
    protected AgentWeb mAgentWeb;

    protected TextView mTitleTextView;

    /**
     * Plain client; a subclass may replace it before onViewCreated passes it to AgentWeb.
     */
    protected WebViewClient mWebViewClient = new WebViewClient();

    /**
     * The page title goes to the toolbar title.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleText(title);
        }
    };

    protected abstract String getUrl();

    /**
     * Turns on JavaScript and DOM storage, fits the page to the screen width, and lets an HTTPS
     * page load some HTTP content under the compatibility mode.
     */
    protected IAgentWebSettings getSettings() {
        return webView -> {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        };
    }

    /**
     * The view is built in code; the toolbar and the title get ids from this library so initView
     * can find them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Toolbar toolbar = new Toolbar(context);
        toolbar.setId(R.id.toolbar);
        TextView title = new TextView(context);
        title.setId(R.id.toolbar_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Centres the title in the toolbar; a long title stays on one line and ends with an
        // ellipsis.
        toolbar.addView(title, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight(context)));
        return root;
    }

    /**
     * Uses the theme's actionBarSize; when the theme lacks it, 56 dp, for example 168 px at
     * density 3.
     */
    private int actionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs after onCreateView, so view is the root LinearLayout built there. In the indicator
     * call, -1 keeps the default colour and 2 sets the height.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web frame goes under the toolbar in the root LinearLayout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 2)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // initView runs after go() has already started the load.
        initView(view);
    }

    protected void initView(View view) {
        mTitleTextView = view.findViewById(R.id.toolbar_title);
        // The menu is added only when isNeedMoreMenu returns true, which is the default.
        if (isNeedMoreMenu()) {
            initMoreMenu(view.findViewById(R.id.toolbar));
        }
    }

    /**
     * Titles arriving before initView are dropped.
     */
    protected void setTitleText(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * 是否显示右上角的更多菜单（刷新、复制链接、浏览器打开）
     */
    protected boolean isNeedMoreMenu() {
        return true;
    }

    /**
     * Item ids 1, 2 and 3 are the cases of the switch below; the order arguments 0 to 2 fix their
     * order in the overflow menu.
     */
    private void initMoreMenu(Toolbar toolbar) {
        toolbar.getMenu().add(0, 1, 0, "刷新");
        toolbar.getMenu().add(0, 2, 1, "复制链接");
        toolbar.getMenu().add(0, 3, 2, "浏览器打开");
        toolbar.setOnMenuItemClickListener(item -> {
            // Uses the URL the WebView is showing now, after any redirects or navigation, and
            // falls back to getUrl() when there is none.
            String url = mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().getUrl() != null
                    ? mAgentWeb.getWebCreator().getWebView().getUrl() : getUrl();
            switch (item.getItemId()) {
                case 1:
                    if (mAgentWeb != null) mAgentWeb.getUrlLoader().reload();
                    break;
                case 2:
                    ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The URL is both the clip label and its text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
                    break;
                case 3:
                    // Hands the URL to whatever app handles ACTION_VIEW for it, usually a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    break;
            }
            // Every item is reported as handled, including unknown ids.
            return true;
        });
    }

    @Override
    public void onResume() {
        // mAgentWeb is null when the view was never created, so each lifecycle call is guarded.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
