/*
 * Opens other users' home pages through the user profile route, using the helpers from
 * MyHomePageActivityTest. The first test checks the page for user 1002, follows and unfollows with
 * the focus button while checking the server's follow list, and then opens chat. The second checks
 * two refusals: following a user who has blocked the viewer, and opening an id the server does not
 * know, which shows the empty view. follows reads the type-1 focus list for an account and looks
 * for the id.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.fragment;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.list;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.open;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.rowText;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.tab;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.text;
import static com.aldero.shop.app.ui.activity.my.MyHomePageActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.im.ChatActivity;
import com.aldero.shop.app.ui.fragment.MySecretListFragment;
import com.aldero.shop.app.ui.fragment.UserInfoFragment;
import com.google.gson.JsonElement;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.route.RouterPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** another user's home page from the user route: his secrets and profile, following kept on the server, chat. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Scans the data array for an entry whose userId equals id; an empty array gives false.
     */
    private boolean follows(UserInfo me, long id) throws Exception {
        for (JsonElement e : backend.call(me, "api2/myzone/focus/getFocus?type=1").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == id) return true;
        }
        return false;
    }

    @Test
    public void followAndChatFromAnotherUsersPage() throws Exception {
        UserInfo me = backend.login("13700004243");
        UserHomePageActivity page = open(RouterPage.ActivityPage.Main_UserProfile, 1002);
        // The page is read only after its bottom bar turns visible.
        waitFor(() -> page.findViewById(R.id.cl_user_bottom).getVisibility() == View.VISIBLE);
        assertEquals("阿杰数码", title(page));
        // Before following, the fans count is zero and the button shows the follow label; after
        // the tap it shows the unfollow label and one fan.
        assertEquals("0\n粉丝", text(page, R.id.tvHomeFans));
        assertEquals("关注", text(page, R.id.tvHomeFocus));
        assertEquals("他的秘密 他的资料", tab(page, 0) + " " + tab(page, 1));
        RecyclerView secrets = list(fragment(page, MySecretListFragment.class).getView());
        waitFor(() -> secrets.getChildCount() == 1);
        assertEquals("加班还是跳槽", rowText(secrets, 0, R.id.tvSecretTitle));
        // The profile fragment is read without selecting its tab, so it must already be attached.
        View info = fragment(page, UserInfoFragment.class).getView();
        assertEquals("1002", ((TextView) info.findViewById(R.id.tvUserID)).getText().toString());

        page.findViewById(R.id.tvHomeFocus).performClick();
        waitFor(() -> "取消关注".equals(text(page, R.id.tvHomeFocus)));
        assertEquals("1\n粉丝", text(page, R.id.tvHomeFans));
        assertTrue(follows(me, 1002));
        // A settle separates each tap from the one before it.
        settle(1500);
        page.findViewById(R.id.tvHomeFocus).performClick();
        waitFor(() -> "关注".equals(text(page, R.id.tvHomeFocus)));
        assertFalse(follows(me, 1002));

        settle(1500);
        page.findViewById(R.id.tvHomeChat).performClick();
        ChatActivity chat = startNext(page);
        // The chat id is the user id prefixed with user, so 1002 gives user1002.
        assertEquals("user1002", chat.getCid());
    }

    @Test
    public void blockedFollowAndUnknownUserAreRefused() throws Exception {
        // The blocking account logs in first and blocks the viewer, and the viewer logs in last
        // before its page is opened.
        UserInfo judy = backend.login("13800000003");
        UserInfo me = backend.login("13700004244");
        backend.call(judy, "api2/person/blackUser", "userId", String.valueOf(me.getId()));
        UserHomePageActivity page = open(RouterPage.ActivityPage.Main_UserProfile, 1003);
        waitFor(() -> "居家小能手".equals(title(page)));
        page.findViewById(R.id.tvHomeFocus).performClick();
        waitFor(() -> "对方已将你拉黑，无法关注".equals(latestToast()));
        assertEquals("关注", text(page, R.id.tvHomeFocus));
        assertFalse(follows(me, 1003));

        // 99999 has no user on the server, so the page must toast, show its empty layout and hide
        // the bottom bar.
        UserHomePageActivity nobody = open(RouterPage.ActivityPage.Main_UserProfile, 99999);
        waitFor(() -> "用户不存在".equals(latestToast()));
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, nobody.findViewById(R.id.cl_user_bottom).getVisibility());
    }
}
