/*
 * Has a second user follow the logged-in user, then opens the fans list to follow back and opens
 * the follows list to unfollow. After each tap the test waits for the list's text to change, then
 * checks the server's own follow list through follows.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.clickText;
import static com.aldero.shop.app.OrderFixture.findText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My fans and my follows (started by intent): following a fan back and unfollowing change whom I follow on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowAndFanActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Opens the screen on the list chosen by the type extra and returns its list view.
     */
    private static RecyclerView open(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyFollowAndFanActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyFollowAndFanActivity.class, i).setup().visible().get().findViewById(R.id.rcv_connect);
    }

    /** whom the user follows, by the old API's list */
    private JsonArray follows(UserInfo me) throws Exception {
        return backend.accepted(me, "person/getMyFollow").getAsJsonArray("data");
    }

    @Test
    public void followBackAFanThenUnfollow() throws Exception {
        UserInfo me = backend.login("13700001761");
        UserInfo fan = backend.session("13800000001");
        backend.accepted(fan, "person/addMyFollow", "id", String.valueOf(me.getId()));

        RecyclerView fans = open(MyFollowAndFanActivity.ACTIVITY_FANS);
        waitFor(() -> findText(fans, "小鹿美妆") != null);
        clickText(fans, "关注");
        waitFor(() -> findText(fans, "互相关注") != null);
        // After following back, the user follows exactly one account, whose id is 1001.
        assertEquals(1, follows(me).size());
        assertEquals(1001, follows(me).get(0).getAsJsonObject().get("id").getAsLong());

        RecyclerView following = open(MyFollowAndFanActivity.ACTIVITY_FOLLOW);
        waitFor(() -> findText(following, "小鹿美妆") != null);
        clickText(following, "取消关注");
        // Unfollowing removes the row from the follows list, and the server's list becomes empty.
        waitFor(() -> findText(following, "小鹿美妆") == null);
        assertEquals(0, follows(me).size());
    }
}
