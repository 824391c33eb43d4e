/*
 * Withdraws part of the wallet balance to Alipay through the withdraw screen and checks the server
 * balance after each attempt. An amount over the balance and an amount with a fraction both leave
 * the balance alone. The money-details list then shows one row, and its detail shows the amount
 * withdrawn. The payout account is set by a direct HTTP call first, so the withdraw screen has a
 * target to pay out to.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.api.Configs;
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

/** withdrawing the balance lowers it on the server; the money details list the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ActWithdrawTest {
    private static final String PHONE = "13600002202";
    @Rule public final ServerRule backend = new ServerRule();

    /** ButterKnife's click debounce is static; a test that ended right after a tap leaves it off. */
    @Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Posts the account name and account to /person/setAliPay with the uid header and the token
     * held by Configs after login, and asserts an HTTP 200.
     */
    private void setAlipay(UserInfo user) throws Exception {
        Request request = new Request.Builder().url(backend.server.url() + "/person/setAliPay")
                .header("uid", String.valueOf(user.getId())).header("token", Configs.INSTANCE.getToken())
                .post(new FormBody.Builder().add("name", "张三").add("account", "pay@example.com").build()).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, r.code());
        }
    }

    @Test
    public void withdrawsToAlipayAndListsIt() throws Exception {
        // Login comes first because setAlipay needs the user's id and the saved token.
        UserInfo user = backend.login(PHONE);
        backend.server.seedWallet(PHONE, 12345, null);
        setAlipay(user);
        ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().visible().get();
        waitFor(() -> "¥ 123.45".equals(((TextView) wallet.findViewById(R.id.tvWalletBalance)).getText().toString()));
        wallet.findViewById(R.id.btnWalletWithdraw).performClick();
        ActWithdraw withdraw = startNext(wallet);
        TextView notice = withdraw.findViewById(R.id.tvNotice);
        // The screen shows the whole balance as withdrawable: 12345 fen is 123.45.
        waitFor(() -> "可提金额123.45元".equals(notice.getText().toString()));

        withdraw.findViewById(R.id.text_right).performClick();
        // Checks run in order: the amount first, then the platform.
        assertEquals("请输入提现金额", latestToast());
        ((EditText) withdraw.findViewById(R.id.etContent)).setText("50");
        withdraw.findViewById(R.id.text_right).performClick();
        // An amount is entered but no platform is chosen yet.
        assertEquals("请选择体现到那个平台", latestToast());
        withdraw.findViewById(R.id.btnALiPay).performClick();
        withdraw.findViewById(R.id.text_right).performClick();
        waitFor(() -> "提现成功".equals(latestToast()));
        // 50 entered is 5000 fen, so 12345 - 5000 = 7345 remains.
        assertEquals(12345 - 5000, backend.server.balance(PHONE));

        // more than the balance: the server refuses and keeps it
        ((EditText) withdraw.findViewById(R.id.etContent)).setText("100");
        withdraw.findViewById(R.id.text_right).performClick();
        // No toast is waited on here, so a fixed settle gives the request time to finish.
        settle(1500);
        // 100 is more than the 73.45 left, so the balance is unchanged.
        assertEquals(7345, backend.server.balance(PHONE));

        // an amount with a fraction is refused on the screen and nothing is withdrawn
        ((EditText) withdraw.findViewById(R.id.etContent)).setText("12.5");
        withdraw.findViewById(R.id.text_right).performClick();
        // Rejected on the screen, so no request is made and the balance stays at 7345.
        assertEquals("请输入正确的整数金额", latestToast());
        assertEquals(7345, backend.server.balance(PHONE));

        settle(1500);
        wallet.findViewById(R.id.btnWalletDetails).performClick();
        ActMoneyDetailsList list = startNext(wallet);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only the successful withdrawal is listed; the refused one leaves no row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The row is tapped next, so its view holder must be bound, not just counted.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActMoneyDetails detail = startNext(list);
        // The detail shows the 50 withdrawn with two decimals.
        assertEquals("50.00", ((TextView) detail.findViewById(R.id.tvMoney)).getText().toString());
    }
}
