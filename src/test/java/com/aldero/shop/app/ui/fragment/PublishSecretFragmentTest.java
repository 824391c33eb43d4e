/*
 * Drives the publish page and checks what the server stores, how the picture grid behaves, and the
 * server's own validation. The first test fills title and content, builds a vote in its dialog,
 * gets a topic by starting the topic page by hand from the captured request and feeding its result
 * back, marks the post anonymous, and clears policy consent so publishing has to pass the
 * agreement dialog. It then reads the user's posts back through SecretCalls and compares the saved
 * fields. The grid test feeds picked media through the picture library's static listener, and the
 * last test calls the save API directly.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonObject;
import com.mivemex.base.api.Configs;
import com.mivemex.base.mvp.FragmentContainerActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** posting a secret with a two-option vote, a topic from the topic page, anonymous; the policy is agreed first. */
@RunWith(RobolectricTestRunner.class)
public class PublishSecretFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void publishesAnAnonymousSecretWithVoteAndTopic() throws Exception {
        long me = backend.login("13600005701").getId();
        FragmentActivity page = SecretCalls.page("/module_main/fragment/publishSecret", null);
        ((EditText) page.findViewById(R.id.etSecretTitle)).setText("周末去哪");
        ((EditText) page.findViewById(R.id.etSecretContent)).setText("想出去走走");
        // With both title and content filled the publish button must already be enabled.
        assertTrue(page.findViewById(R.id.btnPublish).isEnabled());

        // the vote: a blank item is refused, two items are shown
        page.findViewById(R.id.ivSecretPublishVote).performClick();
        settle(300);
        // The latest dialog is the vote dialog the tap just opened.
        Dialog vote = ShadowDialog.getLatestDialog();
        ((EditText) vote.findViewById(R.id.etVoteItem1)).setText("爬山");
        vote.findViewById(R.id.tvFinish).performClick();
        // With only the first option filled, finishing is refused with a toast and the dialog
        // stays open for the second.
        assertEquals("请填写两个投票选项", latestToast());
        ((EditText) vote.findViewById(R.id.etVoteItem2)).setText("看海");
        vote.findViewById(R.id.tvFinish).performClick();
        settle(300);
        // Once both options are filled, the vote list on the page holds one item per option.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rvPublishVote)).getAdapter().getItemCount());

        // the topic comes back from the topic page
        settle(1500);
        page.findViewById(R.id.llSecretTopic).performClick();
        // Robolectric records the for-result start instead of launching it; building the container
        // from that same intent gives the topic page the extras the publish page sent.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(page).getNextStartedActivityForResult();
        FragmentActivity topics = Robolectric.buildActivity(FragmentContainerActivity.class, request.intent).setup().visible().get();
        RecyclerView rv = topics.findViewById(R.id.rvCommonList);
        // The topic list must load three items; tapping position 1 is expected to pick that topic
        // and finish the topic page.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        settle(300);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(topics::isFinishing);
        // Hands the topic page's result back under the original request intent, so the publish
        // page's result handling matches its request; the topic label then shows the choice.
        Shadows.shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(topics).getResultIntent());
        settle(300);
        assertEquals("情感树洞", ((TextView) page.findViewById(R.id.tvSecretTopic)).getText().toString());

        ((CheckBox) page.findViewById(R.id.chkAnonymity)).setChecked(true);
        settle(1500);
        // Clearing the policy agreement just before publishing forces the agreement dialog;
        // agreeing must save consent, publish, toast success and finish the page.
        Configs.INSTANCE.saveCommunityPolicyAgree(false);
        page.findViewById(R.id.btnPublish).performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPrivacyAgree).performClick();
        waitFor(() -> "发布成功".equals(latestToast()));
        waitFor(page::isFinishing);
        assertTrue(Configs.INSTANCE.readCommunityPolicyAgree());

        // Lists this user's type 2 posts, first page of ten, expecting exactly one.
        JsonArray mine = SecretCalls.call(backend.server, false, "myzone/movements/all", "type", "2",
                "userId", String.valueOf(me), "page", "1", "pageSize", "10").getAsJsonArray("data");
        assertEquals(1, mine.size());
        JsonObject post = SecretCalls.post(backend.server, mine.get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("周末去哪", post.get("title").getAsString());
        assertEquals("想出去走走", post.get("text").getAsString());
        // 1 because the anonymity box was checked.
        assertEquals(1, post.get("isAnonymous").getAsInt());
        assertEquals("情感树洞", post.getAsJsonObject("tbMyzonePublishTopicDto").get("topicName").getAsString());
        // The second option sits at index 1, so the options keep the order they were entered in.
        assertEquals("看海", post.getAsJsonArray("tbMyzonePublishChoseDtoList").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aDeleteFromAFullPictureGridBringsBackTheAddCell() throws Exception {
        backend.login("13600005703");
        // Storage permissions are granted up front so the picture flow is not held up by a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity page = SecretCalls.page("/module_main/fragment/publishSecret", null);
        RecyclerView grid = page.findViewById(R.id.rvSecretPicture);
        // The empty grid holds one child, the add cell.
        waitFor(() -> grid.getChildCount() == 1);
        // The listener is static; clearing it first makes the wait below see the listener set by
        // this tap and not one left from an earlier test.
        PictureSelectionConfig.listener = null;
        grid.getChildAt(0).performClick();
        waitFor(() -> PictureSelectionConfig.listener != null);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(File.createTempFile("secret", ".png").getPath());
            picked.add(media);
        }
        // Returns three temporary image files to the page as if chosen in the picker.
        PictureSelectionConfig.listener.onResult(picked);
        // Three pictures fill the grid: three children, the third with a delete icon, so no add
        // cell remains.
        waitFor(() -> grid.getChildCount() == 3 && grid.getChildAt(2).findViewById(R.id.ivPicDel) != null);

        // a second tap while the row leaves removes nothing more
        android.view.View delete = grid.getChildAt(0).findViewById(R.id.ivPicDel);
        delete.performClick();
        delete.performClick();
        settle(1000);
        // Two pictures and the restored add cell make three items; the third child has no delete
        // icon, so it is the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        assertEquals(null, grid.getChildAt(2).findViewById(R.id.ivPicDel));
    }

    @Test
    public void theServerRefusesAPostWithoutTitleWithHalfAVoteOrAnUnknownTopic() throws Exception {
        backend.login("13600005702");
        // A blank title is refused; the test compares the msg text, not the code.
        assertEquals("请输入标题", SecretCalls.call(backend.server, true, "myzone/movements/save",
                "title", " ", "textContent", "x").get("msg").getAsString());
        // Only the first option is sent, which makes half a vote.
        assertEquals("投票需要填写两个选项", SecretCalls.call(backend.server, true, "myzone/movements/save",
                "title", "t", "choseYes", "a").get("msg").getAsString());
        // The refusal names the unknown topic id.
        assertEquals("话题不存在: 99", SecretCalls.call(backend.server, true, "myzone/movements/save",
                "title", "t", "topicId", "99").get("msg").getAsString());
    }
}
