// Stand-in for the AgentWeb library (not served): a layout that holds the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWebView();
}
