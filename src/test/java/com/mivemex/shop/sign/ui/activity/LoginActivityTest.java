/*
 * Drives the real LoginActivity against the ServerRule backend. Every test starts with privacy
 * consent saved and the agreement box ticked, except the last, which unticks it to check the
 * consent gate. tap clicks and then settles. waitFor and latestToast follow the asynchronous
 * requests through their toasts and through what Configs stores. Login success is judged by the
 * user and token kept in Configs and by the page finishing itself.
 */
package com.mivemex.shop.sign.ui.activity;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.api.Configs;
import com.mivemex.common.webview.activity.WebViewActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the login page: SMS-code login, one-key login, QQ/WeChat, the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final ServerRule backend = new ServerRule();
    private LoginActivity login;

    /**
     * Consent is both saved and ticked so the tests reach the login actions instead of the privacy
     * dialog.
     */
    @Before
    public void open() {
        Configs.INSTANCE.savePrivacyAgree(true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((CheckBox) login.findViewById(R.id.ckAgree)).setChecked(true);
    }

    /**
     * Each click is followed by a 600 ms settle, so quick effects such as toasts are visible
     * straight after.
     */
    private void tap(int id) {
        login.findViewById(id).performClick();
        settle(600);
    }

    @Test
    public void smsCodeLoginKeepsTheServersUserAndCloses() {
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText("13900001111");
        tap(R.id.btn_login_get_code);
        // Code sending goes through the server, so the toast is awaited rather than read at once.
        waitFor(() -> "验证码已发送".equals(latestToast()));
        // The button stays disabled while the resend countdown runs.
        assertFalse("the code button waits out its countdown", login.findViewById(R.id.btn_login_get_code).isEnabled());

        ((EditText) login.findViewById(R.id.et_login_phone_code)).setText(backend.server.smsCode("13900001111"));
        // The code comes from the backend's record for this number, so it is always the one the
        // server expects.
        tap(R.id.btn_login_submit);
        waitFor(() -> Configs.INSTANCE.getUserInfo() != null);
        // The stored user must carry the phone number that logged in.
        assertEquals("13900001111", Configs.INSTANCE.getUserInfo().getPhone());
        assertFalse(Configs.INSTANCE.getToken().isEmpty());
        waitFor(login::isFinishing);
    }

    @Test
    public void aWrongCodeIsRefusedAndAnEmptyPhoneIsAskedFor() {
        // With the phone field empty, the request is refused locally with a toast.
        tap(R.id.btn_login_get_code);
        assertEquals("请输入手机号码", latestToast());

        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText("13900002222");
        tap(R.id.btn_login_get_code);
        waitFor(() -> "验证码已发送".equals(latestToast()));
        // Picks whichever of two fixed codes differs from the real one, so the submitted code is
        // wrong whatever the server sent.
        String wrong = backend.server.smsCode("13900002222").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_login_phone_code)).setText(wrong);
        tap(R.id.btn_login_submit);
        settle(1500);
        // A refused code must leave no user stored and the page open.
        assertNull(Configs.INSTANCE.getUserInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void oneKeyLoginReportsTheUnsupportedEnvironment() {
        // The one-key login is expected to report, through the res_fast_login_disabled string,
        // that it cannot run here.
        tap(R.id.tvOneKeyLogin);
        waitFor(() -> login.getString(R.string.res_fast_login_disabled).equals(latestToast()));
        assertNull(Configs.INSTANCE.getUserInfo());
    }

    @Test
    public void qqAndWeChatAskForTheirApps() {
        // Neither app is installed under Robolectric, so each button is expected to toast an
        // install prompt.
        tap(R.id.iv_other_login_qq);
        assertEquals("请先安装QQ", latestToast());
        tap(R.id.iv_other_login_weChat);
        assertEquals("请先安装微信", latestToast());
    }

    @Test
    public void theAgreementLinksOpenTheWebPage() {
        tap(R.id.tvLoginProtocol);
        Intent page = shadowOf(login).getNextStartedActivity();
        // The start may be recorded on the application instead of the activity, so both shadows
        // are checked.
        if (page == null) page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the extras' text is searched, so the title can sit under any key.
        assertTrue(page.getExtras().toString().contains("《用户协议》"));
    }

    @Test
    public void withoutConsentThePrivacyDialogComesFirst() {
        ((CheckBox) login.findViewById(R.id.ckAgree)).setChecked(false);
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText("13900003333");
        // Submitting with the box unticked must open the PrivacyDialog and must not log in.
        tap(R.id.btn_login_submit);
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("PrivacyDialog") != null);
        assertNull(Configs.INSTANCE.getUserInfo());
    }
}
