/*
 * Starts the in-app web page through ActWebView's static helper and replays the started intent
 * into WebViewActivity, because Robolectric records started activities without launching them. Two
 * recursive view-tree helpers then look for the WebView and the title text, and waitFor polls
 * until they appear. The WebView shadow confirms which address was loaded.
 */
package com.mivemex.common.webview.activity;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.aldero.shop.app.activity.ActWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** an in-app web page opens with its title and loads its address. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Depth-first search that checks v itself before its children. Returns the first match, or
     * null if the subtree has none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // Only an exact match of the whole text counts. A TextView ends the search on its branch,
        // since it is not a ViewGroup.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theOldScreensOpenTheWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActWebView.gotoWebViewAct(host, "https://shop.example/about.html", "关于我们");
        // Taken from the host's shadow, which is where the helper's startActivity is recorded.
        Intent next = shadowOf(host).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().visible().get();
        // The WebView may be added after setup, so the test polls instead of searching once.
        waitFor(() -> find(page.getWindow().getDecorView(), WebView.class) != null);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The shadow keeps the last URL passed to loadUrl, which shows the address reached the
        // WebView unchanged.
        assertEquals("https://shop.example/about.html", shadowOf(web).getLastLoadedUrl());
        // The title must show up as the full text of some TextView in the window.
        waitFor(() -> shows(page.getWindow().getDecorView(), "关于我们"));
    }
}
