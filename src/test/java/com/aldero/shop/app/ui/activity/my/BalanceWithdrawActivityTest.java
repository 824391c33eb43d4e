/*
 * Seeds a wallet, binds an Alipay account over the API, and then drives the withdraw page. It
 * checks the empty submit, the amount checks that fire as text is typed, the missing account
 * choice, and finally a successful withdrawal of 300. Afterwards the server balance and the app's
 * cached user are checked, and the balance detail page, opened through the router, must list the
 * withdrawal. Server amounts are in hundredths: the 50000 seeded shows as 500.00, and 20000 is
 * left after taking 300.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.api.Configs;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the amount checks show their messages, the server lowers the balance and the kept user follows; the balance details list it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawActivityTest {
    private static final String PHONE = "13600002302";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void withdrawsToTheBoundAlipayAccount() throws Exception {
        // 50000 on the server shows as 500.00 on the page below.
        backend.server.seedWallet(PHONE, 50000, null);
        backend.login(PHONE);
        WalletCalls.call(backend.server, "/api2/user/bindThirdAccount", "openType", "20", "openId", "ali-open-2");
        backend.login(PHONE);
        BalanceWithdrawActivity page = Robolectric.buildActivity(BalanceWithdrawActivity.class).setup().visible().get();
        assertTrue(((TextView) page.findViewById(R.id.tvWithdrawBalance)).getText().toString().contains("500.00"));

        AppCompatEditText amount = page.findViewById(R.id.etKdWithdrawMoney);
        page.findViewById(R.id.btnMyWithdrawSubmit).performClick();
        assertEquals("请输入提现金额", latestToast());
        amount.setText("150");
        // These checks run on text change, so the toast appears without tapping submit.
        assertEquals("请输入100的倍数", latestToast());
        amount.setText("1000");
        assertEquals("输入金额超过零钱余额", latestToast());
        amount.setText("300");
        settle(1500);
        page.findViewById(R.id.btnMyWithdrawSubmit).performClick();
        // 300 passes the amount checks, but no account is selected yet.
        assertEquals("请选择提现的账户", latestToast());

        RecyclerView accounts = page.findViewById(R.id.rvWithdrawAccounts);
        // The account list loads asynchronously, so the test waits for the first holder, the bound
        // account, to appear.
        waitFor(() -> accounts.findViewHolderForAdapterPosition(0) != null);
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ck_item_withdraw_select).performClick();
        settle(1500);
        page.findViewById(R.id.btnMyWithdrawSubmit).performClick();
        waitFor(() -> "提现成功".equals(latestToast()));
        waitFor(page::isFinishing);
        // 500.00 minus 300 leaves 200.00. The server holds this as 20000 and the app's user as
        // 200.
        assertEquals(20000, backend.server.balance(PHONE));
        waitFor(() -> Configs.INSTANCE.getUserInfo().getMoney() == 200);

        Intent details = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(),
                "/module_main/fragment/BalanceDetail", null, false);
        FragmentActivity list = (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, details).setup().visible().get();
        // The detail fragment loads its rows asynchronously, so the test waits for the first row's
        // number view.
        waitFor(() -> list.findViewById(R.id.tvBalanceDetailNumber) != null);
        assertEquals("-300.00", ((TextView) list.findViewById(R.id.tvBalanceDetailNumber)).getText().toString());
        assertEquals("提现到支付宝", ((TextView) list.findViewById(R.id.tvBalanceDetailTitle)).getText().toString());
    }
}
