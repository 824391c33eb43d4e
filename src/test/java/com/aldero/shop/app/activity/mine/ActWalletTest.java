/*
 * Checks that the wallet screen shows the balance the server holds and sets the Alipay payout
 * account through the payment-setting screen. The account is then read back by a fresh wallet,
 * which shows that it was kept on the server and not only on the first screen.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the wallet shows the server's balance; the Alipay payout account is kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class ActWalletTest {
    private static final String PHONE = "13600002201";
    @Rule public final ServerRule backend = new ServerRule();

    /** ButterKnife's click debounce is static; a test that ended right after a tap leaves it off. */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so it is set with a null receiver; clicks in this test would
        // otherwise be ignored.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Each call builds a new wallet activity, so the data it shows is loaded again.
     */
    private ActWallet open() {
        return Robolectric.buildActivity(ActWallet.class).setup().visible().get();
    }

    @Test
    public void showsTheBalanceAndSetsTheAlipayAccount() throws Exception {
        backend.login(PHONE);
        // Seeded after login; the wallet below loads the balance when it opens. 12345 fen is shown
        // as "¥ 123.45".
        backend.server.seedWallet(PHONE, 12345, null);
        ActWallet wallet = open();
        TextView balance = wallet.findViewById(R.id.tvWalletBalance);
        waitFor(() -> "¥ 123.45".equals(balance.getText().toString()));
        TextView alipay = wallet.findViewById(R.id.btnALiPay);
        // No payout account yet, so the button asks the user to set one.
        assertEquals("去设置", alipay.getText().toString());

        alipay.performClick();
        ActPaySetting setting = startNext(wallet);
        ((EditText) setting.findViewById(R.id.etPayCount)).setText("pay@example.com");
        setting.findViewById(R.id.text_right).performClick();
        // The account alone is not enough: with the name empty, the screen refuses before sending
        // anything.
        assertEquals("请输入用户名称", latestToast());
        ((EditText) setting.findViewById(R.id.etUserName)).setText("张三");
        setting.findViewById(R.id.text_right).performClick();
        // The screen finishes only after the save succeeds.
        waitFor(setting::isFinishing);

        ActWallet again = open();
        TextView alipayAgain = again.findViewById(R.id.btnALiPay);
        // The new wallet shows the saved account on the button in place of the prompt.
        waitFor(() -> "pay@example.com".equals(alipayAgain.getText().toString()));
    }
}
