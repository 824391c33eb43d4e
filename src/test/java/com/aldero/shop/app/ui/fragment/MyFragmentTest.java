/*
 * Hosts MyFragment in a FragmentContainerActivity and checks what it loads for whichever session
 * the latest backend.login made current. host() builds the container, commits the fragment
 * synchronously into fl_container and settles 300 ms so the first loads can render before any
 * assertion. Popups are read through ShadowDialog.getLatestDialog, toasts through latestToast, and
 * navigation through the host shadow's next started intent. Privacy consent is stored before every
 * test.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.my.MyCollectsActivity;
import com.aldero.shop.app.ui.activity.my.MyOrderActivity;
import com.mivemex.base.api.Configs;
import com.mivemex.base.mvp.FragmentContainerActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Kotlin me page (its NavActivity host is not in the tree, so a container activity hosts it):
 * the liked count, coupons and order badges from the server, sharing the app, and entries opening their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Runs before each test, so every test starts with consent saved in Configs whatever an
     * earlier test left there.
     */
    @Before
    public void consented() {
        Configs.INSTANCE.savePrivacyAgree(true);
    }

    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentContainerActivity.class).setup().visible().get();
        // commitNow attaches the fragment at once, so its views exist for the findViewById calls
        // that follow; a plain commit would defer that to a later turn of the main loop.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, MyFragment.newInstance("我的")).commitNow();
        settle(300);
        return host;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void likedCountShowsInAPopupOrAToastWhenThereIsNone() throws Exception {
        backend.login("13800000001"); // 小鹿美妆, whose two videos have 120 + 56 likes
        FragmentActivity host = host();
        TextView likes = host.findViewById(R.id.tvMyLikesNumber);
        // The label is the count, a line break, then the caption.
        assertEquals("176\n获赞", likes.getText().toString());
        assertEquals("小鹿美妆", ((TextView) host.findViewById(R.id.tvMyName)).getText().toString());
        assertEquals("two of its three coupons are usable", "2", ((TextView) host.findViewById(R.id.myAccountCoupon)).getText().toString());

        likes.performClick();
        // Waits for a dialog that is actually showing, not merely one that was created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("小鹿美妆，获取赞数", text(popup, R.id.tv_content));
        // The popup's confirm button carries the count itself.
        assertEquals("176", text(popup, R.id.tv_confirm));
        popup.findViewById(R.id.tv_confirm).performClick();
        settle(1500);

        // Logging in a second user and building a new host makes the page load again for that
        // session; the first host is left as it was.
        backend.login("13700004701"); // a new user: nothing liked yet
        TextView none = host().findViewById(R.id.tvMyLikesNumber);
        assertEquals("0\n获赞", none.getText().toString());
        none.performClick();
        waitFor(() -> "暂时没有获取到点赞".equals(latestToast()));
        // With zero likes only a toast appears; the latest dialog still being the first popup
        // proves no new dialog was created.
        assertEquals("no second popup", popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void orderBadgesCountTheUsersOrders() throws Exception {
        // The fixture sets up this buyer with one order through shipped and one through order,
        // which feed the two badges.
        OrderFixture shop = new OrderFixture(backend, "13700004704").login();
        shop.shipped(101, 1011, 1);
        shop.order(102, 1021, 1);
        // Makes this number's session current before the page loads its counts.
        backend.login("13700004704");
        FragmentActivity host = host();
        for (int id : new int[]{R.id.tvMyOrderWaitReceive, R.id.tvMyOrderWaitPayment}) {
            // Each badge is the iv_custom_vertical_alert_number view inside its entry and must
            // read 1.
            assertEquals("1", ((TextView) host.findViewById(id).findViewById(R.id.iv_custom_vertical_alert_number)).getText().toString());
        }
    }

    @Test
    public void sharingTheAppEndsInTheShareStandIn() throws Exception {
        backend.login("13700004702");
        FragmentActivity host = host();
        host.findViewById(R.id.tvMyShareApp).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        // Tapping the WeChat target must end as a cancelled share: the toast appears and the sheet
        // is dismissed.
        share.findViewById(R.id.ivWechat).performClick();
        waitFor(() -> "分享已取消".equals(latestToast()));
        assertEquals(false, share.isShowing());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        backend.login("13700004703");
        FragmentActivity host = host();
        host.findViewById(R.id.tvMyCollects).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // order page's start.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCollectsActivity.class.getName(), next.getComponent().getClassName());

        settle(1500);
        host.findViewById(R.id.tvMyOrderWaitSend).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // The wait-send entry must pass 2 under PageArgKey; the default of -1 makes a missing
        // extra fail.
        assertEquals(2, next.getIntExtra("PageArgKey", -1));
    }
}
