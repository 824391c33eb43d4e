// Stand-in for the AgentWeb library (not served): applies WebSettings to the created WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    void toSetting(WebView webView);
}
