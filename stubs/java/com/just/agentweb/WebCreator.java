// Stand-in for the AgentWeb library (not served): the created WebView and its parent frame.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    FrameLayout getWebParentLayout();

    WebView getWebView();
}
