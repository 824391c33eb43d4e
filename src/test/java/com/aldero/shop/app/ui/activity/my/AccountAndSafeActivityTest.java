/*
 * Drives the account-and-security screen against the test server. A QQ binding is first made over
 * HTTP, and a second account is refused the same openId. The screen is then opened as the first
 * user to check its three rows and the toasts their taps raise. Rows are read through state(),
 * which reports a visible bind button as unbound and otherwise returns the state label's text.
 * Finally a package is registered through the Robolectric package manager shadow, so the WeChat
 * row passes its install check and reaches the sign-in call, whose refusal leaves the row unbound.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the account page shows the bindings the server keeps; binding needs the app, and the sign-in stand-in answers "not installed". */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSafeActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Sends a form POST with the token header to the rule's server and parses the whole body as a
     * JSON object. The try-with-resources closes the response, and a body that is not JSON makes
     * the parse throw.
     */
    private JsonObject post(String path, String token, FormBody body) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + path)
                .header("token", token).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Reads child i of the rows currently laid out, so the row must be attached before this is
     * called. For row 0 the state text is the phone number, as the assertions below show.
     */
    private static String state(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        return row.findViewById(R.id.tvBind).getVisibility() == View.VISIBLE ? "unbound"
                : ((TextView) row.findViewById(R.id.tvBindState)).getText().toString();
    }

    @Test
    public void bindingsFromTheServer() throws Exception {
        UserInfo me = backend.login("13700001818");
        // openType 30 is the value this test uses for QQ, as the toast on row 1 confirms. Code 0
        // is the server's accept answer.
        assertEquals(0, post("/api2/user/bindThirdAccount", me.getToken(),
                new FormBody.Builder().add("openType", "30").add("openId", "qq-7788").build()).get("code").getAsInt());
        assertNotEquals("another account may not take the same QQ", 0, post("/api2/user/bindThirdAccount",
                backend.login("13700001919").getToken(), new FormBody.Builder().add("openType", "30").add("openId", "qq-7788").build())
                .get("code").getAsInt());
        // Logs the first user in again after the second login, so the page below loads this user's
        // bindings.
        backend.login("13700001818");

        AccountAndSafeActivity page = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().visible().get();
        RecyclerView rows = page.findViewById(R.id.rcvAccountSafe);
        // The list fills asynchronously from the server, so the test polls until all three rows
        // are attached before reading any of them.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("13700001818", state(rows, 0));
        assertEquals("已绑定", state(rows, 1));
        assertEquals("unbound", state(rows, 2));

        // Tapping a row that is already bound only reports the binding in a toast.
        rows.getChildAt(1).performClick();
        assertEquals("已绑定腾讯QQ", latestToast());
        // Lets time pass before the next tap on the page.
        settle(1500);
        rows.getChildAt(2).performClick();
        assertEquals("未安装微信", latestToast());

        // Registers a package with the WeChat package name in the shadow package manager, so the
        // app's install check now passes and the tap goes on to the sign-in step.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        settle(1500);
        rows.getChildAt(2).performClick();
        // The answer comes back asynchronously, so the toast is polled. The row stays unbound
        // because no binding was made.
        waitFor(() -> "未安装该应用".equals(latestToast()));
        assertEquals("unbound", state(rows, 2));
    }
}
