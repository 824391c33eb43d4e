/*
 * Drives the uploader page against the backend from ServerRule. It logs a user in, reads the
 * uploader's detail directly over HTTP, and opens the activity with the uploader id as a string
 * extra. It checks the name, id and counter texts, then taps follow twice; after each tap a fresh
 * detail request confirms that the server's isFollow flag changed. Finally it taps chat and
 * inspects the IMData extra of the started intent.
 */
package com.aldero.shop.app.activity.video;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.IMData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** an uploader's page from the server; follow and unfollow kept on the server; chat opens with the uploader. */
@RunWith(RobolectricTestRunner.class)
public class VideoUserInfoActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Fetches the data object of the user-detail endpoint as the given user. The token and uid
     * headers make isFollow relative to that user, and try-with-resources closes the response once
     * its body is parsed.
     */
    private JsonObject detail(UserInfo me, long id) throws Exception {
        Request req = new Request.Builder().url(backend.server.url() + "/person/getUserDetail?id=" + id)
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void showsTheUploaderAndKeepsTheFollow() throws Exception {
        UserInfo me = backend.login("13600007777");
        JsonObject uploader = detail(me, 1002);
        // The activity gets the id as the string "1002" under parameter_one, while detail takes it
        // as a number; both name the same uploader.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoUserInfoActivity.class).putExtra("parameter_one", "1002");
        VideoUserInfoActivity page = Robolectric.buildActivity(VideoUserInfoActivity.class, start).setup().visible().get();
        TextView name = page.findViewById(R.id.name);
        waitFor(() -> "阿杰数码".equals(name.getText().toString()));
        assertEquals("ID：1002", ((TextView) page.findViewById(R.id.user_id)).getText().toString());
        TextView num = page.findViewById(R.id.num);
        // The likes figure comes from the server's detail. The fan count is expected to be 0
        // before any follow, and the fixed run of spaces is part of the exact text.
        assertEquals(uploader.get("sumLikes").getAsInt() + " 获赞        0 粉丝", num.getText().toString());

        TextView follow = page.findViewById(R.id.btnFollow);
        follow.performClick();
        waitFor(() -> "添加关注成功".equals(latestToast()));
        // isFollow is read again from the server, so the check is on stored state and not on how
        // the button looks.
        assertEquals(1, detail(me, 1002).get("isFollow").getAsInt());
        settle(1500);
        follow.performClick();
        waitFor(() -> "取消关注成功".equals(latestToast()));
        assertEquals(0, detail(me, 1002).get("isFollow").getAsInt());

        settle(1500);
        // After the pause, chat must start ChatActivity with IMData whose to_id and from_id are
        // "user" plus each party's numeric id.
        page.findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        IMData data = (IMData) chat.getSerializableExtra("parameter_one");
        assertEquals("user1002", data.getTo_id());
        assertEquals("user" + me.getId(), data.getFrom_id());
    }
}
