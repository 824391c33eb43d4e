/*
 * Checks the coupon tab counts for a user who holds coupons, then redeems a code that user already
 * holds and waits for the refusal dialog. It then logs in a fresh user, redeems a code and sees
 * the unused count rise. find searches the view tree for an exact text, and redeem opens the popup
 * by its label and confirms a code.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.android.material.tabs.TabLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** my coupons by state from the server; a code redeemed in the popup joins them, a refused one shows why. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * A depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String tab(MyCouponActivity page, int i) {
        return String.valueOf(((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(i).getText());
    }

    /** types a code into the redeem popup and confirms it */
    private static void redeem(MyCouponActivity page, String code) {
        // Pauses first so that toasts or dialogs from earlier steps have settled before the popup
        // is opened.
        settle(1500);
        find(page.getWindow().getDecorView(), "兑换优惠券").performClick();
        // The popup counts as open only once the latest dialog is showing and holds the input
        // field, because another dialog may be the latest one before it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_input)).setText(code);
        popup.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void showsCouponsByStateAndRedeemsACode() throws Exception {
        backend.login("13800000001");
        MyCouponActivity page = Robolectric.buildActivity(MyCouponActivity.class).setup().visible().get();
        waitFor(() -> "未使用(2)".equals(tab(page, 0)));
        assertEquals("已过期(1)", tab(page, 2));

        redeem(page, "SAVE50");
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The refusal appears as a dialog showing that message, which is found by its text
            // anywhere inside the dialog.
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "已领取过该优惠券") != null;
        });
        ShadowDialog.getLatestDialog().dismiss();

        backend.login("13600008888");
        MyCouponActivity fresh = Robolectric.buildActivity(MyCouponActivity.class).setup().visible().get();
        settle(1000);
        // The lower-case code is accepted, as the count of one unused coupon for the fresh user
        // shows.
        redeem(fresh, "welcome5");
        waitFor(() -> "未使用(1)".equals(tab(fresh, 0)));

        fresh.findViewById(R.id.tv_coupon_to_center).performClick();
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // Going to the coupon center also closes this screen.
        assertTrue(fresh.isFinishing());
    }
}
