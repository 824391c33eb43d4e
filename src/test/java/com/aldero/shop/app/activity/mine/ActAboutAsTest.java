/*
 * Walks the about page's menu rows and the feedback screen against the ServerRule backend, logged
 * in as one user. The service row's dialog must show the contact number that the server's system
 * config returns, and its call button must start an ACTION_DIAL intent for that number. The cache
 * row's confirm dialog must close as soon as it is confirmed. Feedback is first refused when
 * empty, then submitted, and the test confirms it by reading the user's messages straight from the
 * server with OkHttp. The 1500 pauses before each new tap keep consecutive clicks spaced apart.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** about us (dial the server's service phone, clear the cache) and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class ActAboutAsTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Depth-first search for the first TextView with exactly this text, or null. The same helper
     * is used on dialog decor views and on recycler rows.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** taps the menu row showing this text */
    private static void tapRow(ActAboutAs page, String text) {
        // A RecyclerView only holds children for rows on screen. The helper therefore scrolls to
        // each adapter position in turn and searches the attached children after each scroll; for
        // example, a label at position 8 of 10 is found once the list has scrolled there. If every
        // position is tried without a match, it throws AssertionError.
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            settle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    list.getChildAt(i).performClick();
                    settle(500);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Asks the server directly for data.contact from /system/getSystemConfig, so the assertions
     * follow the backend's configuration instead of a hard-coded number. Each call makes a fresh
     * request.
     */
    private String serviceContact() throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.url() + "/system/getSystemConfig").build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("contact").getAsString();
        }
    }

    @Test
    public void dialsTheServiceClearsTheCacheAndSendsFeedback() throws Exception {
        UserInfo me = backend.login("13700001414");
        // The CALL_PHONE grant is made before the page starts, so a permission check in the call
        // flow has nothing to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActAboutAs page = Robolectric.buildActivity(ActAboutAs.class).setup().visible().get();
        settle(1000);

        tapRow(page, "联系客服");
        Dialog call = ShadowDialog.getLatestDialog();
        // The dialog has to display the server's number itself before the call button is tried.
        assertNotNull(withText(call.getWindow().getDecorView(), serviceContact()));
        withText(call.getWindow().getDecorView(), "呼叫").performClick();
        settle(500);
        // The call button must produce a dial intent whose data is a tel: URI built from the same
        // contact string, for example "tel:" followed by the number.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + serviceContact(), dial.getDataString());

        settle(1500);
        tapRow(page, "清除缓存");
        Dialog clear = ShadowDialog.getLatestDialog();
        assertNotNull(withText(clear.getWindow().getDecorView(), "是否确定要清除缓存？"));
        withText(clear.getWindow().getDecorView(), "确定").performClick();
        // Checked right after the click with no wait, so confirming must dismiss the dialog
        // synchronously.
        assertFalse(clear.isShowing());

        settle(1500);
        tapRow(page, "意见反馈");
        ActFeedback feedback = startNext(page);
        // The first submit runs with the content box empty and must be refused with a toast.
        feedback.findViewById(R.id.text_right).performClick();
        assertEquals("请输入内容", latestToast());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("物流可以再快一点");
        settle(1500);
        feedback.findViewById(R.id.text_right).performClick();
        // The activity finishes before the success toast is read, so the submit round trip has
        // completed when the toast is checked.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", latestToast());
        // Reads the user's messages with the login token and expects the just-sent feedback in the
        // first entry, which relies on the server listing the newest message first.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + "/person/getMyMessage")
                .header("token", me.getToken()).build()).execute()) {
            JsonObject first = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            assertTrue(first.get("content").getAsString().contains("物流可以再快一点"));
        }
    }
}
