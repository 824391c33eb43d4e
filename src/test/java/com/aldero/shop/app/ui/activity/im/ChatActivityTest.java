/*
 * Follows a goods inquiry from the goods details page into the IM chat and the conversation list.
 * The window is 3000dp tall so long screens lay out in full. A staff account and then a customer
 * account log in. Tapping the service button first shows a consent dialog, and agreeing starts the
 * chat with the staff account. The helpers flatten a view tree to text and turn the next started
 * intent into a built activity, so each step is checked by visible text and by the class launched.
 */
package com.aldero.shop.app.ui.activity.im;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** asking customer service about goods, the IM chat with the allocated service account, the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChatActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Joins the text of every TextView under v in depth-first order, each followed by a newline;
     * views that are neither text nor group add nothing.
     */
    static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String screen(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, i[0]).setup().visible().get();
    }

    @Test
    public void askingAboutGoodsOpensTheChatWithTheAllocatedService() throws Exception {
        UserInfo staff = backend.login("13800009001");
        backend.login("13700002580");
        // Goods 101 is opened through the long extra PageArgKey; waiting for the goods title shows
        // the details have loaded before the tap.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("PageArgKey", 101L);
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, i).setup().visible().get();
        waitFor(() -> screen(goods).contains("玻尿酸补水面膜 10片装"));
        settle(1500);
        goods.findViewById(R.id.tvGoodsDetailsKefu).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // consent comes first; agreeing runs the tap and is kept
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvPrivacyAgree).performClick();
        assertTrue(com.mivemex.base.api.Configs.INSTANCE.readPrivacyAgree());

        ChatActivity chat = next(goods, ChatActivity.class);
        // The chat id is the staff account's IM id: "user" plus its numeric id.
        assertEquals("user" + staff.getId(), chat.getCid());
        // the peer's IM profile from the server names the chat
        waitFor(() -> "客服小美".equals(chat.getUserName()) && screen(chat).contains("客服小美"));
        // the goods card was sent into the conversation once the chat was up
        ListView messages = (ListView) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("[goods]", messages.getAdapter().getItem(0));

        // the conversation list shows it, and tapping it opens the chat again
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().visible().get();
        ListView conversations = (ListView) ((ViewGroup) list.findViewById(R.id.container)).getChildAt(0);
        // The newest conversation is expected last; its text starts with the staff IM id, and
        // clicking it must start a chat carrying that conversationId.
        int last = conversations.getAdapter().getCount() - 1;
        assertTrue(String.valueOf(conversations.getAdapter().getItem(last)).startsWith("user" + staff.getId()));
        conversations.performItemClick(conversations.getChildAt(last), last, last);
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals("user" + staff.getId(), again.getStringExtra("conversationId"));
    }
}
