/*
 * Checks the coupon center screen against the server's record of the user's coupons, which mine
 * reads back over HTTP. One test claims the first listed coupon and taps it again to show that no
 * second copy is added, then redeems an unknown code and a space-padded valid code. The other test
 * redeems a code without touching the list and checks that no row turns to claimed. The pauses
 * between taps let toasts and button states from one step clear before the next step is checked.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** coupons claimed in the coupon center (or by code) are the user's on the server; claimed ones are not sent again. */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the briefs of the user's coupons on the server */
    private List<String> mine(UserInfo me) {
        // Calls the coupon list endpoint directly with the user's token and uid headers, outside
        // the app, so the result reflects what the server stored rather than what the screen
        // shows; the briefs keep the server's order.
        Request req = new Request.Builder().url(backend.server.url() + "/api2/person/getMyCoupon")
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            List<String> out = new ArrayList<>();
            for (JsonElement c : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                out.add(c.getAsJsonObject().get("brief").getAsString());
            }
            return out;
        } catch (java.io.IOException e) {
            // A network failure is rethrown unchecked so that mine can be called inside waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    @Test
    // legacy text measure gives a character one pixel: a 100dp row is as full as a phone's
    @Config(qualifiers = "w100dp")
    public void claimsCouponsOnceAndByCode() throws Exception {
        UserInfo me = backend.login("13600007777");
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().visible().get();
        RecyclerView rows = center.findViewById(R.id.swipe_rcv_coupons);
        // The list counts as loaded once two rows are laid out.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("满100减10", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        View get = rows.getChildAt(0).findViewById(R.id.tv_get);
        // Checked before clicking because performClick also fires on a view that has zero size,
        // which a user could not tap.
        assertTrue("the claim button is drawn", get.getWidth() > 0 && get.getHeight() > 0);

        rows.getChildAt(0).findViewById(R.id.tv_get).performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        waitFor(() -> "已领取".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_get)).getText().toString()));
        assertEquals(List.of("满100减10"), mine(me));
        // Waits out the toast from the first claim so the second tap is judged only by the
        // server's list.
        settle(1500);
        rows.getChildAt(0).findViewById(R.id.tv_get).performClick();
        settle(1000);
        assertEquals("a claimed coupon is not sent again", List.of("满100减10"), mine(me));

        ((EditText) center.findViewById(R.id.et_input)).setText("NOSUCH");
        center.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "兑换码无效: NOSUCH".equals(latestToast()));
        settle(1500);
        ((EditText) center.findViewById(R.id.et_input)).setText(" WELCOME5 ");
        center.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> mine(me).size() == 2);
        // The redeemed coupon comes after the claimed one in the server's list.
        assertEquals(List.of("满100减10", "满50减5"), mine(me));
    }

    /** Claiming a typed code without tapping a row leaves the rows of the list unclaimed. */
    @Test
    public void aTypedCodeMarksNoRowClaimed() throws Exception {
        UserInfo me = backend.login("13600007778");
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().visible().get();
        RecyclerView rows = center.findViewById(R.id.swipe_rcv_coupons);
        waitFor(() -> rows.getChildCount() == 2);
        ((EditText) center.findViewById(R.id.et_input)).setText("WELCOME5");
        center.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        // A short pause lets any list refresh that follows the toast finish before row 0 is read.
        settle(300);
        assertEquals(List.of("满50减5"), mine(me));
        assertEquals("row 0 stays unclaimed", "领取", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_get)).getText().toString());
    }
}
