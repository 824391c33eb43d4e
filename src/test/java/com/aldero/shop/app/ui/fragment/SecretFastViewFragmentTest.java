/*
 * Hosts SecretFastViewFragment in a FragmentContainerActivity built without an intent and waits
 * for its four cards. It then drives the like, dislike, comment and write buttons and checks the
 * server through SecretCalls. The cards come as secrets 104, 103 and 102, then the 社区公约 card. A
 * dislike removes the top card, after which CardStackLayoutManager's top position points at the
 * next adapter position while dismissed cards keep theirs. Comments are typed into the latest
 * dialog's eetComment field and sent with its tvFinish button.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** the quick-browse cards (a main tab of the app, hosted here in the container activity): like, comment, not interested to the end. */
@RunWith(RobolectricTestRunner.class)
public class SecretFastViewFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * commitNow adds the fragment synchronously, so its views exist before cardStackView is looked
     * up. settle(300) then gives the stack time to lay out, since the tests read view holders that
     * exist only once bound.
     */
    private static FragmentActivity host(SecretFastViewFragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentContainerActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, tab).commitNow();
        RecyclerView cards = host.findViewById(R.id.cardStackView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4);
        settle(300);
        return host;
    }

    /**
     * Returns the title of the card at the layout manager's top position; it throws a
     * NullPointerException if that card has no bound holder.
     */
    private static String topTitle(FragmentActivity host) {
        RecyclerView cards = host.findViewById(R.id.cardStackView);
        int top = ((CardStackLayoutManager) cards.getLayoutManager()).getTopPosition();
        return ((TextView) cards.findViewHolderForAdapterPosition(top).itemView.findViewById(R.id.tvSecretTitle)).getText().toString();
    }

    @Test
    public void likesCommentsAndDismissesCardsToTheEnd() throws Exception {
        backend.login("13600005301");
        SecretFastViewFragment tab = new SecretFastViewFragment();
        FragmentActivity host = host(tab);
        assertEquals("不敢说出口的话", topTitle(host));

        host.findViewById(R.id.ivLike).performClick();
        waitFor(() -> host.findViewById(R.id.ivLike).isSelected());
        assertEquals(1, SecretCalls.post(backend.server, 104).get("praise").getAsInt());

        settle(1500);
        host.findViewById(R.id.ivDislike).performClick();
        waitFor(() -> "新买的收纳盒".equals(topTitle(host)));

        // a comment on the card now on top
        RecyclerView cards = host.findViewById(R.id.cardStackView);
        // After one dismissal the top card is adapter position 1, the 103 card, so its reply
        // button opens the comment dialog for that secret.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rllSecretReply).performClick();
        settle(300);
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty comment is refused with a toast, and the dialog stays open for the text set
        // next.
        input.findViewById(R.id.tvFinish).performClick();
        assertEquals("请输入你的评论", latestToast());
        ((EditText) input.findViewById(R.id.eetComment)).setText("好整齐");
        input.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> "成功".equals(latestToast()));
        assertEquals(2, SecretCalls.post(backend.server, 103).get("response").getAsInt());

        // Two more dismissals bring up 102's card and then the 社区公约 card, the fourth and last.
        for (String next : new String[]{"加班还是跳槽", "社区公约"}) {
            settle(1500);
            host.findViewById(R.id.ivDislike).performClick();
            waitFor(() -> next.equals(topTitle(host)));
        }
        settle(1500);
        // Dismissing the last card shows the end toast instead of another title.
        host.findViewById(R.id.ivDislike).performClick();
        waitFor(() -> "亲，我是有底线的呢~".equals(latestToast()));
        // With all four cards disliked, the first page of this user's quick-browse list comes back
        // empty.
        assertEquals(0, SecretCalls.call(backend.server, false, "myzone/quickBrush/getPage",
                "page", "1", "limit", "10").getAsJsonArray("data").size());
    }

    @Test
    public void withoutLoginReplyingAndWritingGoToLogin() {
        FragmentActivity host = host(new SecretFastViewFragment());
        RecyclerView cards = host.findViewById(R.id.cardStackView);
        // No user is logged in, so the reply tap is redirected to LoginActivity, which
        // SecretCalls.nextStarted waits for.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rllSecretReply).performClick();
        Intent login = SecretCalls.nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        settle(1500);
        host.findViewById(R.id.ivWriteSecret).performClick();
        login = SecretCalls.nextStarted();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        // The redirects leave the card stack showing in the host.
        assertEquals(View.VISIBLE, host.findViewById(R.id.cardStackView).getVisibility());
    }

    /** Commenting on a card, dismissing it and commenting on the next card posts the second comment to the next card's secret. */
    @Test
    public void aCommentOnTheNextCardGoesToThatSecret() throws Exception {
        backend.login("13600005302");
        FragmentActivity host = host(new SecretFastViewFragment());
        RecyclerView cards = host.findViewById(R.id.cardStackView);
        // Secret 103's comment count is read before either comment, so exactly one new comment on
        // it can be expected at the end.
        int before = SecretCalls.post(backend.server, 103).get("response").getAsInt();
        // Round 0 comments on the first card, 104. Round 1 first dismisses that card, so adapter
        // position 1, the 103 card, is on top.
        for (int card = 0; card < 2; card++) {
            if (card == 1) {
                settle(1500);
                host.findViewById(R.id.ivDislike).performClick();
                waitFor(() -> "新买的收纳盒".equals(topTitle(host)));
            }
            cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.rllSecretReply).performClick();
            settle(300);
            EditText comment = ShadowDialog.getLatestDialog().findViewById(R.id.eetComment);
            comment.setText("评论" + card);
            ShadowDialog.getLatestDialog().findViewById(R.id.tvFinish).performClick();
            // The wait ends once the dialog's field has been emptied, taken as the sign that the
            // comment was sent before the next round starts.
            waitFor(() -> comment.getText().length() == 0);
        }
        assertEquals("the second comment is on the second card", before + 1, SecretCalls.post(backend.server, 103).get("response").getAsInt());
    }
}
