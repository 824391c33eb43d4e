/*
 * Walks the settings screen through three flows in one test: feedback through the input page,
 * clearing the cache after a confirm dialog, and logging out. The server side is checked with
 * direct OkHttp GETs carrying the token header. Feedback must appear in the message list, and
 * after logout getUserInfo must answer code 2000 for the same token. withText and tapInDialog are
 * also imported by UserInfoEditActivityTest. Fixed settle pauses separate the taps of each flow.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.NavActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** settings: feedback kept on the server, clearing the cache after a confirm, logging out back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    static View withText(View v, String text) {
        // Depth-first search by exact text, converted to a String first, returning the first match
        // or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Acts only on the latest dialog, fails with a message naming the text if it is missing, and
     * settles for 500 after the click.
     */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = withText(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
        settle(500);
    }

    private JsonObject get(String path, String token) throws Exception {
        // A new OkHttpClient calls the server's base url plus path. Try-with-resources closes the
        // response after the body string is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + path)
                .header("token", token).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void feedbackClearCacheAndLogout() throws Exception {
        UserInfo me = backend.login("13700008888");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().visible().get();

        settings.findViewById(R.id.itemFeedback).performClick();
        InputModifyInfoActivity feedback = startNext(settings);
        View submit = withText(feedback.getWindow().getDecorView(), "提交");
        // An empty submit must be refused with a toast.
        submit.performClick();
        assertEquals("请输入反馈的信息", latestToast());
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望增加夜间模式");
        settle(1500);
        submit.performClick();
        waitFor(() -> "提交反馈信息成功".equals(latestToast()));
        JsonObject messages = get("/person/getMyMessage", me.getToken());
        // The first entry of the data array must contain the feedback text; the whole response is
        // the failure message.
        assertTrue(messages.toString(), messages.getAsJsonArray("data").get(0).getAsJsonObject()
                .get("content").getAsString().contains("希望增加夜间模式"));

        settle(1500);
        settings.findViewById(R.id.itemClearCache).performClick();
        settle(500);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认清除缓存？"));
        tapInDialog("确定");
        // The latest dialog must be closed after the confirm; the cache content itself is not
        // checked.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        settle(1500);
        settings.findViewById(R.id.btnSubmit).performClick();
        settle(500);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退出登录"));
        tapInDialog("确定");
        // Logout must finish the settings screen and start NavActivity.
        waitFor(settings::isFinishing);
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2000, get("/api2/person/getUserInfo", me.getToken()).get("code").getAsInt());
    }
}
