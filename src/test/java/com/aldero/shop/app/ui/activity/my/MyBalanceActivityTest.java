/*
 * Seeds a balance on the server, then walks the withdraw button past its two gates. With no payout
 * account bound it shows one dialog. After an account is bound through a direct call, it shows the
 * real-name dialog, whose confirm button opens the real-name page. The screen is opened afresh
 * after binding so that it reloads the accounts.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** the balance and the payout accounts from the server; the gates before withdrawing (account bound, real name). */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {
    private static final String PHONE = "13600002301";
    @Rule public final ServerRule backend = new ServerRule();

    private static MyBalanceActivity open() {
        return Robolectric.buildActivity(MyBalanceActivity.class).setup().visible().get();
    }

    private static TextView bindLabel(MyBalanceActivity page, int row) {
        RecyclerView accounts = page.findViewById(R.id.rvMyBalancesAccounts);
        // Waits until the row's view holder exists, because the accounts list fills in after the
        // page loads.
        waitFor(() -> accounts.findViewHolderForAdapterPosition(row) != null);
        return accounts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_my_item_account_bind);
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndGatesTheWithdrawal() throws Exception {
        // The seeded 50000 shows as 500.00, so the amount is kept in hundredths.
        backend.server.seedWallet(PHONE, 50000, null);
        backend.login(PHONE);
        MyBalanceActivity page = open();
        assertEquals("500.00", ((TextView) page.findViewById(R.id.tvMyBalanceNumber)).getText().toString());
        assertEquals("去绑定", bindLabel(page, 0).getText().toString());
        assertEquals("去绑定", bindLabel(page, 1).getText().toString());
        page.findViewById(R.id.btnMyBalanceWithdraw).performClick();
        settle(300);
        assertEquals("您还未绑定提现账号", dialogTitle());

        // Binds a third-party account for the logged-in user; once the screen reopens, row 0's
        // bind label is empty and the withdraw button moves on to the next gate.
        WalletCalls.call(backend.server, "/api2/user/bindThirdAccount", "openType", "20", "openId", "ali-open-1");
        backend.login(PHONE);
        MyBalanceActivity again = open();
        assertEquals("", bindLabel(again, 0).getText().toString());
        again.findViewById(R.id.btnMyBalanceWithdraw).performClick();
        settle(300);
        assertEquals("您还未实名认证，不能提现", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle(300);
        AuthorityNameActivity auth = startNext(again);
        assertEquals(AuthorityNameActivity.class, auth.getClass());
        // The confirm tap must start exactly one activity; a second queued start would fail this
        // check.
        assertNull("opened once", shadowOf(again).getNextStartedActivity());
    }
}
