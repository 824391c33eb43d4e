/*
 * Drives the reply screen of comment 201 on publish 102 under Robolectric against the ServerRule
 * backend, and then checks what the server stored. open() builds the activity with both ids as
 * extras and blocks until the comment text has loaded, so each test starts from a filled screen.
 * The logged-in test sends an empty reply, a reply to the comment and a reply to that reply, reads
 * the thread back through SecretCalls, and then files a complaint. The logged-out test checks both
 * the screen's refusal and the server's.
 */
package com.aldero.shop.app.ui.activity.secret;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.fragment.SecretCalls;
import com.google.gson.JsonArray;
import com.mivemex.base.entity.SecretReportParamEntity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** replying to a comment and to a reply in its thread; "complaint" routes to the report page. */
@RunWith(RobolectricTestRunner.class)
public class ReCommentActivityTest {
    /**
     * A rule field belongs to the test instance, so each test gets its own backend. login() is
     * called before open() so the screen is built with that user already signed in.
     */
    @Rule public final ServerRule backend = new ServerRule();

    private ReCommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReCommentActivity.class)
                .putExtra("pid", "102").putExtra("cid", "201");
        ReCommentActivity page = Robolectric.buildActivity(ReCommentActivity.class, intent).setup().visible().get();
        // The comment body arrives asynchronously. Waiting on its exact text proves the load
        // finished before any click is made.
        waitFor(() -> "先把简历更新一下吧".equals(((TextView) page.findViewById(R.id.tvComment)).getText().toString()));
        return page;
    }

    @Test
    public void repliesToTheCommentAndToAReply() throws Exception {
        backend.login("13600005601");
        ReCommentActivity page = open();
        RecyclerView replies = page.findViewById(R.id.recyclerView_rc);
        EditText input = page.findViewById(R.id.et_input);
        // With an empty input, send only shows a toast.
        page.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入回复内容", latestToast());

        input.setText("加油，会更好的");
        page.findViewById(R.id.tv_send).performClick();
        // The list grows to one row once the reply is accepted, and the input is then cleared.
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        assertEquals("", input.getText().toString());

        // The pause lets the new row lay out before its view holder is looked up.
        settle(300);
        // Tapping a reply opens a dialog. Its reply action retargets the input to that reply's
        // author, which the hint then shows.
        replies.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_recomment).performClick();
        assertEquals("回复用户5601", input.getHint().toString());
        input.setText("谢谢");
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> replies.getAdapter().getItemCount() == 2);

        // The thread is read from the server, not the screen, so the check covers what was stored.
        // Index 0 holds the newer reply, written under the logged-in user's name.
        JsonArray thread = SecretCalls.call(backend.server, false, "myzone/comments/queryReply",
                "page", "1", "pageSize", "10", "publishId", "102", "commentId", "201").getAsJsonObject("data")
                .getAsJsonArray("myzoneReplyCommentDtos");
        assertEquals(2, thread.size());
        assertEquals("谢谢", thread.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("用户5601", thread.get(0).getAsJsonObject().get("pname").getAsString());

        // complaint about the comment: the report page for comment 201
        page.findViewById(R.id.ll_comment).performClick();
        // Complaint starts the report fragment page, with arguments naming entity 201 with entity
        // type 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complaint).performClick();
        Intent report = SecretCalls.nextStarted();
        assertEquals("/module_main/fragment/Report", report.getStringExtra("FragmentNameKey"));
        SecretReportParamEntity args = report.getParcelableExtra("PageArgKey");
        assertEquals(201, args.getEntityId());
        assertEquals(2, args.getEntityType());
    }

    @Test
    public void withoutLoginNothingIsSent() throws Exception {
        ReCommentActivity page = open();
        ((EditText) page.findViewById(R.id.et_input)).setText("hello");
        page.findViewById(R.id.tv_send).performClick();
        assertEquals("请先登录", latestToast());
        // The same endpoint is called with no login. The server must answer code 2000, so the
        // refusal does not rest on the client alone.
        assertEquals("需要登录", 2000, SecretCalls.call(backend.server, true, "myzone/comments/replyComment",
                "commentId", "201", "content", "hello").get("code").getAsInt());
    }
}
