/*
 * Drives the old pay-password screen end to end against the test server. A logged-in user opens it
 * from the wallet, asks for an SMS code and reads that code back from the server. A mismatched
 * repeat password is refused on the screen, and a matching one is stored on the server. A second
 * test opens the screen directly and checks that a short code and a short password are caught
 * before any request is sent.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.utils.MD5Utils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the old screens' pay password is set on the server with an SMS code, apart from the new screens' one; the input checks show their messages. */
@RunWith(RobolectricTestRunner.class)
public class ActPayPwdSettingTest {
    /**
     * Each test class uses its own phone number, so the server state from one class does not leak
     * into another.
     */
    private static final String PHONE = "13600002203";
    @Rule public final ServerRule backend = new ServerRule();

    /** ButterKnife's click debounce is static; a test that ended right after a tap leaves it off. */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so reflection sets it with a null receiver; without this, the first
        // performClick in a test could be swallowed.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Only replaces the field's text; no key events are sent.
     */
    private static void type(ActPayPwdSetting s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    @Test
    public void setsThePayPasswordBySms() throws Exception {
        backend.login(PHONE);
        ActWallet wallet = Robolectric.buildActivity(ActWallet.class).setup().visible().get();
        // Gives the wallet time to finish loading before its button is tapped.
        settle(500);
        wallet.findViewById(R.id.btnSettingPayPwd).performClick();
        ActPayPwdSetting setting = startNext(wallet);

        type(setting, R.id.etUserPhone, PHONE);
        setting.findViewById(R.id.btnSendCode).performClick();
        // The toast only means the code was sent; the code itself is taken from the server below,
        // as a user would read it from the SMS.
        waitFor(() -> "验证码下发成功".equals(latestToast()));
        String code = backend.server.smsCode(PHONE);
        assertEquals(4, code.length());

        // Lets time pass after the last tap and toast before the next step, so the next tap and
        // toast are not mixed up with the earlier ones.
        settle(1500);
        type(setting, R.id.etSmsCode, code);
        type(setting, R.id.etPayPwd, "123456");
        type(setting, R.id.etResetPayPwd, "654321");
        setting.findViewById(R.id.btnConfirm).performClick();
        // The mismatch is reported synchronously, so the toast can be read at once with no
        // waitFor.
        assertEquals("两次密码不一致", latestToast());
        // Nothing reached the server: no old-style pay password is stored yet.
        assertNull(backend.server.oldPayPassword(PHONE));

        settle(1500);
        type(setting, R.id.etResetPayPwd, "123456");
        setting.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "设置成功".equals(latestToast()));
        // The screen closes itself only after success, so the test waits for that before reading
        // the server.
        waitFor(setting::isFinishing);
        // The server keeps the MD5 of the password typed, here MD5 of "123456".
        assertEquals(MD5Utils.encode("123456"), backend.server.oldPayPassword(PHONE));
        assertNull("the new screens' pay password is their own", backend.server.payPassword(PHONE));
    }

    @Test
    public void checksTheCodeAndPasswordLength() throws Exception {
        backend.login(PHONE);
        // Opened without going through the wallet; the checks below need only a logged-in user.
        ActPayPwdSetting setting = Robolectric.buildActivity(ActPayPwdSetting.class).setup().visible().get();
        type(setting, R.id.etUserPhone, PHONE);
        // Two digits fail the code check before the password is even looked at.
        type(setting, R.id.etSmsCode, "12");
        setting.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入正确的验证码", latestToast());
        settle(1500);
        type(setting, R.id.etSmsCode, "1234");
        // A four-digit code passes, so the next check is the password length: three digits are
        // refused because six are required.
        type(setting, R.id.etPayPwd, "123");
        setting.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入6位数的支付密码", latestToast());
    }
}
