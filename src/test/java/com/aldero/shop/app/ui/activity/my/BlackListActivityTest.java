/*
 * Seeds two blocked users over the API, opens the blacklist from the settings page, and uses each
 * row's swipe menu to unblock the first and delete the second. After each step the test waits for
 * the on-screen list to shrink and counts the server's blacklist through blocked(). call() posts
 * when a form body is given and otherwise sends a GET. withText is borrowed from
 * MySettingActivityTest.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.ui.activity.my.MySettingActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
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

/** the blacklist from the server (opened from settings); unblocking and deleting are kept there. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Returns the raw body string. A null body leaves the builder's default method, so the request
     * is a GET.
     */
    private String call(String path, String token, FormBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.server.url() + path).header("token", token);
        if (body != null) b.post(body);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * Counts the entries in the data array of the blacklist response.
     */
    private int blocked(String token) throws Exception {
        return JsonParser.parseString(call("/api2/person/getMyBlackUser", token, null)).getAsJsonObject().getAsJsonArray("data").size();
    }

    /** taps a row's swipe-menu entry */
    private static void tapMenu(View row, String text) {
        View v = withText(row, text);
        assertNotNull("no menu " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle(800);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_black_list_userName)).getText().toString();
    }

    @Test
    public void unblockAndDelete() throws Exception {
        UserInfo me = backend.login("13700001717");
        // Blocks two users by id. The list shows them under the names the server holds for those
        // ids, in the order asserted below.
        call("/api2/person/blackUser", me.getToken(), new FormBody.Builder().add("userId", "1001").build());
        call("/api2/person/blackUser", me.getToken(), new FormBody.Builder().add("userId", "1002").build());

        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().visible().get();
        settings.findViewById(R.id.itemBacklist).performClick();
        BlackListActivity page = startNext(settings);
        RecyclerView list = page.findViewById(R.id.rcv_black_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小鹿美妆", name(list.getChildAt(0)));

        // Unblocking drops the row from the list and removes the entry from the server's list.
        tapMenu(list.getChildAt(0), "解除黑名单");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("阿杰数码", name(list.getChildAt(0)));
        assertEquals(1, blocked(me.getToken()));

        settle(1500);
        tapMenu(list.getChildAt(0), "删除");
        // Accepts either no rows, or a single adapter item whose row has no user-name view, since
        // the emptied list may still show one row that is not a user.
        waitFor(() -> list.getChildCount() == 0 || list.getAdapter().getItemCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_black_list_userName) == null);
        assertEquals(0, blocked(me.getToken()));
    }
}
