/*
 * Exercises the balance recharge form with three amounts: one below the minimum, one that is not a
 * multiple of 100, and a valid one that goes on to payment. Messages are found by walking the
 * latest dialog's view tree with shows(), which matches on a substring. In the valid case the
 * payment dialog's third option is chosen and the payment ends in a cancel toast. The page stays
 * open and the server balance stays 0.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** below the minimum the screen warns; the server refuses amounts that are not multiples of 100; Alipay (stand-in) cancels, nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class BalanceRechargeActivityTest {
    private static final String PHONE = "13600002308";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Depth-first search for any TextView whose text contains the given part. It returns false
     * only when no view in the tree matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Picks the rb_third option in the latest dialog and confirms. It must run after the payment
     * dialog has opened, or it acts on an earlier dialog.
     */
    private static void payByAlipay() {
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.rb_third).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void rechargeIsCheckedAndThePaymentCancelled() throws Exception {
        backend.login(PHONE);
        BalanceRechargeActivity page = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().visible().get();
        EditText amount = page.findViewById(R.id.etKdRechargeMoney);
        amount.setText("50");
        page.findViewById(R.id.btnRechargeSubmit).performClick();
        settle(300);
        // The 50 case is answered in a dialog rather than a toast, so the dialog's text is
        // searched.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "充值金额必须大于100元"));

        settle(1500);
        amount.setText("150");
        page.findViewById(R.id.btnRechargeSubmit).performClick();
        settle(300);
        // For 150 the latest dialog has no payment-amount view, so the refusal came before any
        // payment dialog opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvPayAmount));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "且为100元的整数"));

        settle(1500);
        amount.setText("300");
        page.findViewById(R.id.btnRechargeSubmit).performClick();
        settle(300);
        payByAlipay();
        waitFor(() -> "已取消支付".equals(latestToast()));
        assertFalse(page.isFinishing());
        // The cancelled payment credits nothing on the server.
        assertEquals(0, backend.server.balance(PHONE));
    }
}
