// Stand-in for the AgentWeb library (not served).
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
