/*
 * Checks that the coupon screen's two CouponFragment tabs list the logged-in user's server
 * coupons, the first tab unused and the second expired, and that the rules button starts
 * WebViewActivity with the coupon rule URL. textIn flattens a row's text so that contains() checks
 * can cover a whole row at once. lists() collects each tab's recycler by fragment order.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.fragment.mine.CouponFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the unused and expired tabs show the server's coupons of the user; the rules open as a web page. */
@RunWith(RobolectricTestRunner.class)
public class ActCouponTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Joins the text of every TextView under v in depth-first order, each followed by '|'. For
     * example, a row holding "A" then "B" gives "A|B|".
     */
    private static String textIn(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textIn(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Keeps only CouponFragments whose view exists, in fragment manager order. Index 0 is taken as
     * the unused tab and index 1 as the expired tab.
     */
    private static List<RecyclerView> lists(ActCoupon coupons) {
        List<RecyclerView> out = new ArrayList<>();
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getView() != null) out.add(f.getView().findViewById(R.id.recycler_view));
        }
        return out;
    }

    @Test
    public void showsUnusedAndExpiredCoupons() throws Exception {
        backend.login("13800000001");
        ActCoupon coupons = Robolectric.buildActivity(ActCoupon.class).setup().visible().get();
        // lists() is rebuilt on every poll because fragment views may attach after the first
        // check. The wait ends only when the first tab has 2 rows and the second has 1.
        waitFor(() -> lists(coupons).size() == 2 && lists(coupons).get(0).getChildCount() == 2
                && lists(coupons).get(1).getChildCount() == 1);
        RecyclerView unused = lists(coupons).get(0);
        String first = textIn(unused.getChildAt(0));
        assertEquals(true, first.contains("消费满100块可使用") && first.contains("x 1张"));
        assertEquals(true, textIn(unused.getChildAt(1)).contains("长期有效"));
        assertEquals(true, textIn(lists(coupons).get(1).getChildAt(0)).contains("消费满300块可使用"));

        // The rule button is clicked in every fragment where it is visible. Only the next started
        // activity is examined afterwards, so it must be the web page.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            View rule = f.getView() == null ? null : f.getView().findViewById(R.id.btnCouponRule);
            if (rule != null && rule.getVisibility() == View.VISIBLE) rule.performClick();
        }
        android.content.Intent web = shadowOf(coupons).getNextStartedActivity();
        assertEquals(com.mivemex.common.webview.activity.WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL travels in the "webUrl" extra and must equal the app's rule URL constant
        // exactly.
        assertEquals(com.aldero.shop.app.http.Urls.URL_COUPON_RULE, web.getStringExtra("webUrl"));
    }
}
