/*
 * Builds one comment thread through the backend, then checks how the message center shows it.
 * First, a comment on video 1 is posted as the test user, and the video's owner replies to it. The
 * comment tab must list the reply above the user's own comment. Replying from the dialog must be
 * refused when empty, then succeed. The server must record it for the owner as type 2, and the
 * list must grow to three rows. Last, the system tab must show one new-reply message naming the
 * owner.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.fragment.mine.msg.MsgCommentReplyFragment;
import com.aldero.shop.app.fragment.mine.msg.MsgSystemMsgFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** the message center lists my comments and the replies to me, a reply is sent, system messages follow. */
@RunWith(RobolectricTestRunner.class)
public class ActMsgCenterTest {
    @Rule public final ServerRule backend = new ServerRule();
    /**
     * Returns the recycler of the first fragment that is an instance of the given tab class, or
     * throws AssertionError if there is none. The fragment's view must already exist.
     */
    private static RecyclerView list(ActMsgCenter center, Class<?> tab) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsRepliesAndSystemMessages() throws Exception {
        UserInfo me = backend.login("13700004444");
        // The owner's session is used only for direct server calls; the screens opened below
        // belong to the first login.
        UserInfo owner = backend.session("13800000001"); // 小鹿美妆, author of video 1
        backend.accepted(me, "video/addVideoDiscuss", "videoId", "1", "content", "妆容好自然");
        // The reply targets the first entry of the owner's discussion list, which must be the
        // comment just posted.
        JsonArray toOwner = backend.accepted(owner, "person/getMyDiscuss").getAsJsonArray("data");
        backend.accepted(owner, "person/addDiscuss", "id", toOwner.get(0).getAsJsonObject().get("id").getAsString(), "content", "谢谢支持");

        ActMsgCenter center = Robolectric.buildActivity(ActMsgCenter.class).setup().visible().get();
        RecyclerView comments = list(center, MsgCommentReplyFragment.class);
        // Two rows are expected, newest first: the owner's reply above the user's own comment.
        waitFor(() -> comments.getChildCount() == 2);
        View reply = comments.getChildAt(0);
        assertEquals("小鹿美妆", text(reply, R.id.tvUserName));
        assertEquals("回复了您", text(reply, R.id.tvUserNameAction));
        assertEquals("谢谢支持", text(reply, R.id.tvCommentReplyContent));
        assertEquals("你评论了", text(comments.getChildAt(1), R.id.tvUserName));
        assertEquals("妆容好自然", text(comments.getChildAt(1), R.id.tvCommentReplyContent));

        reply.performClick();
        // Tapping the reply row opens the reply dialog. Sending with the box empty must be refused
        // with a toast at once.
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入内容", latestToast());
        ((EditText) box.findViewById(R.id.etReply)).setText("不客气");
        settle(1500);
        box.findViewById(R.id.btnSend).performClick();
        waitFor(() -> "回复成功".equals(latestToast()));
        // The sent reply must appear as a third row at the top of the list.
        waitFor(() -> comments.getChildCount() == 3);
        assertEquals("您回复了", text(comments.getChildAt(0), R.id.tvUserName));
        JsonObject ownersNewest = backend.accepted(owner, "person/getMyDiscuss").getAsJsonArray("data").get(0).getAsJsonObject();
        // The owner's newest discussion entry must be the reply, with type 2 and the text just
        // sent.
        assertEquals(2, ownersNewest.get("type").getAsInt());
        assertEquals("不客气", ownersNewest.get("content").getAsString());

        RecyclerView system = list(center, MsgSystemMsgFragment.class);
        // Exactly one system message is expected. Its title and its action text, which starts with
        // the owner's name, are checked below.
        waitFor(() -> system.getChildCount() == 1);
        assertEquals("新回复", text(system.getChildAt(0), R.id.tvMsgTitle));
        assertTrue(text(system.getChildAt(0), R.id.tvUserNameAction).startsWith("小鹿美妆"));
    }
}
