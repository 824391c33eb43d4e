/*
 * Sets the pay password from the settings screen and then changes it, checking the test server
 * after each step. The first pass requests an SMS code, reads that code back from the server, and
 * submits a mismatched confirmation before the matching one. The server must then hold the SHA-256
 * of the password as computed by HttpVerifyUtils. A new settings screen must route the same item
 * through ResetPayPwdActivity to the change form. There a wrong old password is refused before the
 * right one succeeds.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.api.http.HttpVerifyUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** set the pay password by SMS from the settings, which then offer the change with the old one; mismatched or wrong entries are refused. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private static final String PHONE = "13600002307";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * The cast throws if the id is not an EditText.
     */
    private static void type(SetPasswordActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void setsThenChangesThePayPassword() throws Exception {
        backend.login(PHONE);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().visible().get();
        settings.findViewById(R.id.itemSetPassword).performClick();
        SetPasswordActivity set = startNext(settings);
        set.findViewById(R.id.tv_get_password_code).performClick();
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        type(set, R.id.et_password_code, backend.server.smsCode(PHONE));
        type(set, R.id.et_password, "123456");
        type(set, R.id.et_password_verify, "123450");
        set.findViewById(R.id.btn_password_submit).performClick();
        // The mismatch toast is read without waiting, and the server still has no pay password.
        assertEquals("输入密码不一致，请检查", latestToast());
        assertNull(backend.server.payPassword(PHONE));
        type(set, R.id.et_password_verify, "123456");
        set.findViewById(R.id.btn_password_submit).performClick();
        waitFor(() -> "设置密码成功".equals(latestToast()));
        waitFor(set::isFinishing);
        // The server stores the hash of the digits, not the digits.
        assertEquals(HttpVerifyUtils.INSTANCE.getSHA256("123456"), backend.server.payPassword(PHONE));
        // A separate stored field, oldPayPassword, must stay null after this flow.
        assertNull("the old screens' pay password is their own", backend.server.oldPayPassword(PHONE));

        // the settings now know the password is set
        settle(500);
        // A new settings instance is built after the set; the same item now starts
        // ResetPayPwdActivity instead of the set form.
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().visible().get();
        again.findViewById(R.id.itemSetPassword).performClick();
        ResetPayPwdActivity reset = startNext(again);
        reset.findViewById(R.id.tv_reset_pay_pwd_ok).performClick();
        SetPasswordActivity change = startNext(reset);
        // 000000 differs from the 123456 set above, so the server must refuse it with a toast
        // before the correct old password is tried.
        type(change, R.id.et_old_password, "000000");
        type(change, R.id.et_password, "654321");
        type(change, R.id.et_password_verify, "654321");
        change.findViewById(R.id.btn_password_submit).performClick();
        waitFor(() -> "原支付密码错误".equals(latestToast()));
        settle(500);
        type(change, R.id.et_old_password, "123456");
        change.findViewById(R.id.btn_password_submit).performClick();
        waitFor(() -> "设置密码成功".equals(latestToast()));
        assertEquals(HttpVerifyUtils.INSTANCE.getSHA256("654321"), backend.server.payPassword(PHONE));
    }
}
