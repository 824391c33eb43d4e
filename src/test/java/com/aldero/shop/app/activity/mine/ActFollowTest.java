/*
 * Seeds two follows through the server API, then checks that ActFollow lists both and that
 * unfollowing the first row removes it from the list and from the server's follow list. Tapping
 * the remaining row must open VideoUserInfoActivity for user 1002. The call() helper sends
 * authenticated requests so the test can seed and inspect server state without the UI.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.video.VideoUserInfoActivity;
import com.google.gson.JsonArray;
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

/** my follows from the server; unfollowing one removes it there; a row opens the user. */
@RunWith(RobolectricTestRunner.class)
public class ActFollowTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Sends a POST when a form body is given and a GET otherwise, always with the token header. It
     * returns the raw response body as a string.
     */
    private String call(String path, String token, FormBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.server.url() + path).header("token", token);
        if (body != null) b.post(body);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void listsUnfollowsAndOpensAFollowedUser() throws Exception {
        UserInfo me = backend.login("13700005555");
        // Follows are created before the activity starts, so its first load already returns both
        // users.
        call("/person/addMyFollow", me.getToken(), new FormBody.Builder().add("id", "1001").build());
        call("/person/addMyFollow", me.getToken(), new FormBody.Builder().add("id", "1002").build());

        ActFollow follows = Robolectric.buildActivity(ActFollow.class).setup().visible().get();
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小鹿美妆", ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());

        // Unfollows the first row, the user with id 1001, so afterwards the only follow left on
        // the server must be 1002.
        list.getChildAt(0).findViewById(R.id.tvAbolishConcern).performClick();
        waitFor(() -> "取消关注成功".equals(latestToast()));
        settle(500);
        // After the success toast and a short settle, the list has already dropped the row without
        // being reloaded.
        assertEquals(1, list.getChildCount());
        JsonArray left = JsonParser.parseString(call("/person/getMyFollow", me.getToken(), null)).getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, left.size());
        assertEquals(1002, left.get(0).getAsJsonObject().get("id").getAsInt());

        settle(1500);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(follows).getNextStartedActivity();
        assertEquals(VideoUserInfoActivity.class.getName(), open.getComponent().getClassName());
        // The user id is accepted either inside a bundle extra or as a plain string extra under
        // "parameter_one"; both must equal "1002".
        assertEquals("1002", open.getBundleExtra("parameter_one") == null
                ? open.getStringExtra("parameter_one") : open.getBundleExtra("parameter_one").getString("parameter_one"));
    }
}
