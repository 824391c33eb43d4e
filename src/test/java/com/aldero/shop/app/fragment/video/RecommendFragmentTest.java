/*
 * Opens the video feed activity for a type and compares it with the server's video list for the
 * same type. The first test likes and unlikes the first video, checks the counter and the server's
 * isLike and likes, and follows the advert. The second seeds coins, cancels and then confirms the
 * pay sheet of a paid video, and checks both balances through a one-coin reward. The third calls
 * the buy endpoint directly to see the server refuse a short balance and a wrong price.
 */
package com.aldero.shop.app.fragment.video;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.video.AdvertDetailActivity;
import com.aldero.shop.app.activity.video.VideoDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** a category's video feed from the server; like and unlike; unlocking a paid video and rewarding with coins. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private static final String PHONE = "13600005555";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Fields go to backend.call as given; the path may carry its own query string, as the feed
     * requests do.
     */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    /** the video of the type's feed as the server sends it */
    private JsonObject video(UserInfo me, int typeId, int id) throws Exception {
        for (JsonElement v : api(me, "video/getVideoList?typeId=" + typeId).getAsJsonArray("data")) {
            if (v.getAsJsonObject().get("id").getAsInt() == id) return v.getAsJsonObject();
        }
        throw new AssertionError("no video " + id);
    }

    /** the feed of a video type, as the "分类" tab opens it */
    private VideoDetailActivity feed(int typeId) {
        // parameter_one carries the type id, and parameter_two is fixed at 1 for every feed opened
        // here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("parameter_one", typeId).putExtra("parameter_two", 1);
        return Robolectric.buildActivity(VideoDetailActivity.class, i).setup().visible().get();
    }

    /**
     * Waits until position 0 has a laid-out view and returns it; every check in these tests works
     * on the first video.
     */
    private static View page(VideoDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0 && list.getLayoutManager().findViewByPosition(0) != null);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void showsTheFeedAndKeepsTheLike() throws Exception {
        UserInfo me = backend.login(PHONE);
        JsonObject first = api(me, "video/getVideoList?typeId=2").getAsJsonArray("data").get(0).getAsJsonObject();
        int likes = first.get("likes").getAsInt();
        VideoDetailActivity a = feed(2);
        View page = page(a);
        TextView praise = page.findViewById(R.id.praise);
        assertEquals(first.get("userName").getAsString(), ((TextView) page.findViewById(R.id.person)).getText().toString());
        assertEquals(String.valueOf(likes), praise.getText().toString());

        // A like must raise the shown count by one and be stored on the server. For example, with
        // likes at 10 the text becomes 11, the server's likes becomes 11 and isLike becomes 1.
        page.findViewById(R.id.praise_layout).performClick();
        waitFor(() -> "赞一个".equals(latestToast()));
        assertEquals(String.valueOf(likes + 1), praise.getText().toString());
        assertEquals(1, video(me, 2, first.get("id").getAsInt()).get("isLike").getAsInt());
        assertEquals(likes + 1, video(me, 2, first.get("id").getAsInt()).get("likes").getAsInt());

        settle(1500);
        // The second tap, after the pause, undoes the like: the text returns to the original count
        // and isLike to 0.
        page.findViewById(R.id.praise_layout).performClick();
        waitFor(() -> "取消赞".equals(latestToast()));
        assertEquals(String.valueOf(likes), praise.getText().toString());
        assertEquals(0, video(me, 2, first.get("id").getAsInt()).get("isLike").getAsInt());

        TextView advert = page.findViewById(R.id.advert);
        waitFor(() -> "夏日打卡挑战".equals(advert.getText().toString()));
        settle(1500);
        advert.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(AdvertDetailActivity.class.getName(), next.getComponent().getClassName());
        // The advert opens its detail with id 1 as an int extra.
        assertEquals(1, next.getExtras().getInt("parameter_one"));
    }

    @Test
    public void unlocksAPaidVideoAndRewardsWithCoins() throws Exception {
        UserInfo me = backend.login(PHONE);
        JsonObject paid = api(me, "video/getVideoList?typeId=3").getAsJsonArray("data").get(0).getAsJsonObject();
        int charge = paid.get("charge").getAsInt();
        String uploaderPhone = "13800000003";
        long uploaderCoins = backend.server.coins(uploaderPhone);
        // The balance is set to the price plus 50, so exactly 50 remain after paying and 49 after
        // the one-coin reward. With a price of 30, the balance runs 80, 50, 49.
        backend.server.seedCoins(PHONE, charge + 50);

        VideoDetailActivity a = feed(3);
        page(a);
        waitFor(() -> a.getFragmentManager().findFragmentByTag("video_play") != null);
        // A locked video shows a dialog fragment tagged video_play in the framework fragment
        // manager, and its payment text quotes the server's price.
        DialogFragment sheet = (DialogFragment) a.getFragmentManager().findFragmentByTag("video_play");
        waitFor(() -> sheet.getView() != null);
        assertEquals("需支付" + charge + "小蝌豆", ((TextView) sheet.getView().findViewById(R.id.payment)).getText().toString());
        sheet.getView().findViewById(R.id.cancel).performClick();
        settle(1000);
        assertEquals("cancelling keeps it locked", 0, video(me, 3, paid.get("id").getAsInt()).get("isBuy").getAsInt());
        assertEquals(charge + 50, backend.server.coins(PHONE));

        // A fresh activity for the same type brings the sheet back, because cancelling left the
        // video unpaid.
        VideoDetailActivity again = feed(3);
        page(again);
        waitFor(() -> again.getFragmentManager().findFragmentByTag("video_play") != null);
        DialogFragment sheet2 = (DialogFragment) again.getFragmentManager().findFragmentByTag("video_play");
        waitFor(() -> sheet2.getView() != null);
        sheet2.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "支付成功".equals(latestToast()));
        assertEquals(50, backend.server.coins(PHONE));
        assertEquals("the coins go to the uploader", uploaderCoins + charge, backend.server.coins(uploaderPhone));
        assertEquals(1, video(me, 3, paid.get("id").getAsInt()).get("isBuy").getAsInt());

        settle(1500);
        View page = page(again);
        page.findViewById(R.id.reward).performClick();
        waitFor(() -> "打赏成功，感谢您的支持".equals(latestToast()));
        // The reward moves exactly one coin from the user to the uploader, on top of the price the
        // uploader already received.
        assertEquals(49, backend.server.coins(PHONE));
        assertEquals(uploaderCoins + charge + 1, backend.server.coins(uploaderPhone));

        settle(1500);
        // On a video without linked goods, the goods button only shows a toast and starts nothing.
        page.findViewById(R.id.goods).performClick();
        waitFor(() -> "该视频暂无关联商品".equals(latestToast()));
    }

    @Test
    public void theServerRefusesUnlockingWithoutEnoughCoinsOrTheWrongPrice() throws Exception {
        UserInfo me = backend.login(PHONE);
        JsonObject paid = api(me, "video/getVideoList?typeId=3").getAsJsonArray("data").get(0).getAsJsonObject();
        int charge = paid.get("charge").getAsInt();
        // The balance is one coin short of the price, so the server must answer with its refusal
        // message. A price of 1 that does not match the video gets code 400. Neither call may
        // change the balance or unlock the video.
        backend.server.seedCoins(PHONE, charge - 1);
        String id = paid.get("id").getAsString();
        assertEquals("小蝌豆不足，请先充值", api(me, "video/videoByMoney", "videoId", id, "money", String.valueOf(charge)).get("msg").getAsString());
        assertEquals(400, api(me, "video/videoByMoney", "videoId", id, "money", "1").get("code").getAsInt());
        assertEquals(charge - 1, backend.server.coins(PHONE));
        assertEquals(0, video(me, 3, paid.get("id").getAsInt()).get("isBuy").getAsInt());
    }
}
