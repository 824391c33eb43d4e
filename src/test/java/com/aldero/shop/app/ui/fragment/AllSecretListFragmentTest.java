/*
 * Opens the secret list pages through SecretCalls.page as a logged-in user and checks rows against
 * data the server holds. The helpers share one pattern: list waits for the adapter to reach a
 * minimum size and lets layout settle, row scrolls a position into view so its view holder exists,
 * and text reads one view from that row. The like test checks both the refreshed row and the
 * praise count stored for the post, so a change that only updated the screen would fail.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.entity.SecretUserInfoEntity;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the secret lists (all with the pinned post first, followed users, a user's own) from the server; a like there is kept. */
@RunWith(RobolectricTestRunner.class)
public class AllSecretListFragmentTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; each test also
     * logs in with its own number.
     */
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Waits for at least count items, not exactly count; the tests assert the exact size right
     * afterwards, and the 300 ms settle lets rows be laid out before row() looks them up.
     */
    private static RecyclerView list(FragmentActivity page, int count) {
        RecyclerView rv = page.findViewById(R.id.rvCommonList);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count);
        settle(300);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // scroll and settle come first; without them a low row such as position 3 could fail with
        // a NullPointerException.
        rv.scrollToPosition(position);
        settle(200);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePinnedPostFirstThenTheNewestAndKeepsALike() throws Exception {
        backend.login("13600005401");
        FragmentActivity page = SecretCalls.page("/module_main/fragment/secretAll", null);
        RecyclerView rv = list(page, 4);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Position 0 must be the pinned post, ahead of the newer posts that follow it.
        assertEquals("社区公约", text(rv, 0, R.id.tvSecretTitle));
        assertEquals("不敢说出口的话", text(rv, 1, R.id.tvSecretTitle));
        assertEquals("匿名用户", text(rv, 1, R.id.tvName));
        assertEquals("阿杰数码", text(rv, 3, R.id.tvName));
        assertEquals("2", text(rv, 3, R.id.dtvComment));
        View hot = row(rv, 3).findViewById(R.id.rl_hot);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // The hot comment is expected as the commenter's name, a colon, then the comment text.
        assertEquals("居家小能手:先把简历更新一下吧", text(rv, 3, R.id.tv_reping_content));

        row(rv, 3).findViewById(R.id.ctvLikeCount).performClick();
        // Re-reads row 3 on every poll, since rebinding after the like may hand the position a
        // different view.
        waitFor(() -> "1".equals(text(rv, 3, R.id.ctvLikeCount)));
        assertTrue(((CheckedTextView) row(rv, 3).findViewById(R.id.ctvLikeCount)).isChecked());
        // The like on row 3 must be stored on post 102, which ties that row to that post.
        assertEquals(1, SecretCalls.post(backend.server, 102).get("praise").getAsInt());
    }

    @Test
    public void followedUsersAndAUsersOwnPosts() throws Exception {
        backend.login("13600005402");
        // Follows user 1002 through the API before the page opens, so the followed list holds that
        // user's one post.
        SecretCalls.call(backend.server, true, "myzone/focus/saveFocus", "focusUserId", "1002");
        FragmentActivity focus = SecretCalls.page("/module_main/fragment/secretFocus", null);
        RecyclerView rv = list(focus, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("加班还是跳槽", text(rv, 0, R.id.tvSecretTitle));

        // 1001's own list as others see it: the anonymous post stays hidden
        SecretUserInfoEntity user = new SecretUserInfoEntity();
        user.setUserId(1001);
        user.setUserName("小鹿美妆");
        // PageArgKey carries the user whose posts are listed; viewed this way only the
        // non-anonymous post is expected.
        FragmentActivity mine = SecretCalls.page("/module_main/fragment/MySecret", Map.of("PageArgKey", user));
        RecyclerView own = list(mine, 1);
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals("社区公约", text(own, 0, R.id.tvSecretTitle));
    }
}
