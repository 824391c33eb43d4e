/*
 * Opens the secret detail page by route through SecretCalls.page, with the secret's id under
 * PageArgKey, in a 360 by 1600 dp window set by the @Config qualifiers. Each asynchronous load is
 * awaited with waitFor. The test then taps like, collect, follow, a vote and the comment filter,
 * spacing the taps with settle(1500). It reads the server's record back with SecretCalls.post and
 * SecretCalls.call to show each change was stored. Secret 102 covers the logged-in actions and
 * secret 104 the anonymous author.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.adapters.secret.SecretCommentAdapter;
import com.google.gson.JsonObject;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** a secret's detail and comments; like, collect, follow the author and vote are kept on the server; author-only comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SecretDetailsFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Works for any view whose class extends TextView, so the Button and CheckedTextView ids below
     * also read through it; a view of another type fails with a ClassCastException.
     */
    private static String text(FragmentActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void likesCollectsFollowsVotesAndFiltersTheAuthorsComments() throws Exception {
        backend.login("13600005501");
        FragmentActivity page = SecretCalls.page("/module_main/fragment/SecretDetail", Map.of("PageArgKey", 102L));
        RecyclerView comments = page.findViewById(R.id.rvSecretDetail);
        // The comments adapter counts one row more than its comment data: three items here against
        // the two comments that tvCommentCount and list.getData() report, so adapter position n
        // shows data index n − 1.
        waitFor(() -> "加班还是跳槽".equals(text(page, R.id.tvSecretTitle)) && comments.getAdapter().getItemCount() == 3);
        assertEquals("阿杰数码", text(page, R.id.tvName));
        assertEquals("评论 2", text(page, R.id.tvCommentCount));
        assertEquals("关注", text(page, R.id.btnFocus));
        TextView focus = page.findViewById(R.id.btnFocus);
        // a line of text needs more height than its size
        assertTrue("关注 fits its button", focus.getHeight() - focus.getPaddingTop() - focus.getPaddingBottom() > focus.getTextSize());

        page.findViewById(R.id.ctvLikeCount).performClick();
        waitFor(() -> "1".equals(text(page, R.id.ctvLikeCount)));
        assertTrue(((CheckedTextView) page.findViewById(R.id.ctvLikeCount)).isChecked());
        settle(1500);
        page.findViewById(R.id.ctvCollect).performClick();
        waitFor(() -> ((CheckedTextView) page.findViewById(R.id.ctvCollect)).isChecked());
        settle(1500);
        page.findViewById(R.id.btnFocus).performClick();
        waitFor(() -> "已关注".equals(text(page, R.id.btnFocus)));

        RecyclerView votes = page.findViewById(R.id.rvSecretVote);
        votes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the second choice, whose label then carries the count 1 and a tick. The
        // holder is fetched afresh and null-checked on each poll, since a rebind can leave the
        // position without a holder for a moment.
        waitFor(() -> votes.findViewHolderForAdapterPosition(1) != null
                && ((TextView) votes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItem)).getText().toString().equals("跳槽  1  √"));

        JsonObject post = SecretCalls.post(backend.server, 102);
        assertEquals(1, post.get("praise").getAsInt());
        assertEquals(1, post.get("isCollect").getAsInt());
        assertEquals(1, post.get("isFocus").getAsInt());
        assertEquals(1, post.getAsJsonArray("tbMyzonePublishChoseDtoList").get(1).getAsJsonObject().get("num").getAsInt());
        // The current user's collection list holds exactly the one post collected above.
        assertEquals(1, SecretCalls.call(backend.server, false, "myzone/collection/list").getAsJsonArray("data").size());

        // like a comment (the list is loaded again), then only the author's comments, then all again
        SecretCommentAdapter list = (SecretCommentAdapter) comments.getAdapter();
        assertEquals("先把简历更新一下吧", list.getData().get(1).getContent());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position 2 is scrolled to and given time to bind before its like button is looked up.
        comments.scrollToPosition(2);
        settle(300);
        comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ctvLikeCount).performClick();
        // Position 2 is data index 1, the comment checked just above; the wait accepts only a
        // reloaded list of two whose second entry has two likes and is marked liked.
        waitFor(() -> list.getData().size() == 2 && list.getData().get(1).getGiveLikeNum() == 2 && list.getData().get(1).isLike());
        settle(1500);
        // tv_isall toggles between all comments and the author's only: one tap leaves the single
        // author reply, and the next restores both.
        page.findViewById(R.id.tv_isall).performClick();
        waitFor(() -> list.getData().size() == 1);
        assertEquals("谢谢，周末就去改", list.getData().get(0).getContent());
        settle(1500);
        page.findViewById(R.id.tv_isall).performClick();
        waitFor(() -> list.getData().size() == 2);
    }

    @Test
    public void theAuthorsCommentsWhenTheCommentsAnswerFirst() throws Exception {
        backend.login("13600005503");
        // Holding back the detail answer by 1000 ms makes the comment list arrive first, so the
        // author-only tap below comes before the page knows who the author is.
        backend.server.delay("/api2/myzone/dynamic/getDetailed", 1000);
        FragmentActivity page = SecretCalls.page("/module_main/fragment/SecretDetail", Map.of("PageArgKey", 102L));
        SecretCommentAdapter list = (SecretCommentAdapter) ((RecyclerView) page.findViewById(R.id.rvSecretDetail)).getAdapter();
        RecyclerView rows = page.findViewById(R.id.rvSecretDetail);
        waitFor(() -> list.getData().size() == 2);
        page.findViewById(R.id.tv_isall).performClick();
        waitFor(() -> "加班还是跳槽".equals(text(page, R.id.tvSecretTitle)));
        waitFor(() -> list.getData().size() == 1);
        assertEquals("谢谢，周末就去改", list.getData().get(0).getContent());
        settle(300);
        // Adapter position 1 is the author's reply at data index 0; tv_ishome being shown is the
        // author mark.
        assertTrue("marked 楼主", rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ishome).isShown());
    }

    @Test
    public void aSecondVoteIsRefusedAndAnAnonymousAuthorStaysHidden() throws Exception {
        backend.login("13600005502");
        JsonObject detail = SecretCalls.post(backend.server, 102);
        String yes = detail.getAsJsonArray("tbMyzonePublishChoseDtoList").get(0).getAsJsonObject().get("id").getAsString();
        String no = detail.getAsJsonArray("tbMyzonePublishChoseDtoList").get(1).getAsJsonObject().get("id").getAsString();
        // recordId is the choice's own id taken from the detail, not the secret's id; code 0 means
        // accepted, and the second vote below is refused even though it names the other choice.
        assertEquals(0, SecretCalls.call(backend.server, true, "myzone/quickBrush/vote", "recordId", yes).get("code").getAsInt());
        JsonObject again = SecretCalls.call(backend.server, true, "myzone/quickBrush/vote", "recordId", no);
        assertEquals("您已经投过票了", again.get("msg").getAsString());

        FragmentActivity page = SecretCalls.page("/module_main/fragment/SecretDetail", Map.of("PageArgKey", 104L));
        waitFor(() -> "不敢说出口的话".equals(text(page, R.id.tvSecretTitle)));
        assertEquals("匿名用户", text(page, R.id.tvName));
        assertFalse(page.findViewById(R.id.btnFocus).isShown());
        assertEquals(0, SecretCalls.post(backend.server, 104).get("userId").getAsLong());
    }
}
