/*
 * Builds a notification scenario on the server, then opens three list screens on it. The owner
 * publishes a secret and comments on it, a second user comments on it and likes it, and the owner
 * logs in again, so the screens are opened as the owner. PinglunActivity must list only the other
 * user's comment and start a page on tap. ZanActivity must list the like. After the backend takes
 * the secret down, ShenheMessageActivity must show the review text.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.mivemex.base.api.Configs;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the notification lists show what others did to the user's secret (comments, likes) and the moderator's review of it. */
@RunWith(RobolectricTestRunner.class)
public class PinglunActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** a call of the logged-in user (Configs) to the stand-in server */
    private JsonObject call(String path, String... form) throws Exception {
        // Each call acts for whoever Configs holds at that moment, so the user depends on the last
        // backend.login().
        return backend.accepted(Configs.INSTANCE.getUserInfo(), "api2/" + path, form);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Waits until the row's view holder exists, then reads its text view.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCommentsAndLikesOfOthersOnMySecret() throws Exception {
        backend.login("13600005101");
        // The new secret's id comes from the save answer's data.id, and it links all the later
        // calls.
        String secretId = call("myzone/movements/save", "title", "今天的秘密", "textContent", "说出来")
                .getAsJsonObject("data").get("id").getAsString();
        call("myzone/comments/saveComments", "movementId", secretId, "comment", "我也是");
        // login returns the second user, whose name the lists must show as the actor.
        UserInfo other = backend.login("13600005102");
        call("myzone/comments/saveComments", "movementId", secretId, "comment", "写得真好");
        call("myzone/movements/publishLike", "id", secretId, "status", "1");
        backend.login("13600005101");

        PinglunActivity comments = Robolectric.buildActivity(PinglunActivity.class).setup().visible().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        assertEquals(other.getName(), text(list, 0, R.id.tv_nick));
        assertEquals("今天的秘密", text(list, 0, R.id.tv_title));
        assertEquals("写得真好", text(list, 0, R.id.tv_content));
        assertEquals(1, list.getAdapter().getItemCount()); // not the user's own comment
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap may start the next page from the activity or from the application context. Both
        // shadows are polled, and whichever holds the intent is taken.
        waitFor(() -> shadowOf(comments).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(comments).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);

        ZanActivity likes = Robolectric.buildActivity(ZanActivity.class).setup().visible().get();
        RecyclerView likeList = likes.findViewById(R.id.recyclerView);
        // The like row shows the actor, a fixed 赞了一下 title, and the secret's title as content.
        assertEquals(other.getName(), text(likeList, 0, R.id.tv_nick));
        assertEquals("赞了一下", text(likeList, 0, R.id.tv_title));
        assertEquals("今天的秘密", text(likeList, 0, R.id.tv_content));

        // The review message is built from the secret's title and the reason given here.
        backend.server.takeDownSecret(Long.parseLong(secretId), false, "含有广告信息");
        ShenheMessageActivity review = Robolectric.buildActivity(ShenheMessageActivity.class).setup().visible().get();
        RecyclerView reviewList = review.findViewById(R.id.recyclerView);
        assertEquals("动态未通过审核", text(reviewList, 0, R.id.tv_title));
        assertEquals("你的动态《今天的秘密》未通过审核：含有广告信息", text(reviewList, 0, R.id.tv_content));
    }
}
