/*
 * Covers the wallet's two recharge entries. For coins, the package list comes from the server, and
 * picking the second package updates the memo. Choosing the payment method and submitting must end
 * in the cancel toast, leave the page open, and leave the server balance at 0. For a balance
 * recharge, saving with no amount must be refused. The @Before step re-enables ButterKnife's click
 * flag so taps are not swallowed across tests.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** coin packages come from the server; paying by Alipay is cancelled (stand-in), so nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class ActKDRechargeTest {
    private static final String PHONE = "13600002204";
    @Rule public final ServerRule backend = new ServerRule();

    /** ButterKnife's click debounce is static; a test that ended right after a tap leaves it off. */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so it is set with a null receiver after setAccessible opens it.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void buysCoinsButThePaymentIsCancelled() throws Exception {
        backend.login(PHONE);
        ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().visible().get();
        settle(500);
        wallet.findViewById(R.id.btnKDRecharge).performClick();
        ActKDRecharge recharge = startNext(wallet);
        TextView memo = recharge.findViewById(R.id.tvMemo);
        // The memo first shows the default package's text once the server's packages arrive.
        waitFor(() -> "6元等于60小蝌豆".equals(memo.getText().toString()));
        RecyclerView grid = recharge.findViewById(R.id.rvRechargeKD);
        // A holder for position 1 exists only after the grid has laid out at least two packages.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Read right after the click with no wait, so selecting a package updates the memo
        // synchronously.
        assertEquals("30元等于300小蝌豆", memo.getText().toString());

        recharge.findViewById(R.id.text_right).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The payment method is selected before submit inside the same dialog.
        pay.findViewById(R.id.btnALiPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "支付取消".equals(latestToast()));
        // A cancelled payment must neither close the page nor credit anything: the server balance
        // for the phone stays 0.
        assertTrue(!recharge.isFinishing());
        assertEquals(0, backend.server.balance(PHONE));
    }

    @Test
    public void aBalanceRechargeNeedsAnAmount() throws Exception {
        backend.login(PHONE);
        ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().visible().get();
        settle(500);
        wallet.findViewById(R.id.btnWalletRecharge).performClick();
        ActEditUseInfoOnlyEditView edit = startNext(wallet);
        edit.findViewById(R.id.text_right).performClick();
        // Saving with the amount field empty is refused with the prompt toast.
        assertEquals("请输入充值金额", latestToast());
    }
}
