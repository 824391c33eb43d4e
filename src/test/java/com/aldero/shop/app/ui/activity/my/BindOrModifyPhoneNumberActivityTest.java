/*
 * Covers the screen that binds or changes a phone with an SMS code, in four independent tests.
 * They bind a phone to a third-party login, change the phone after verifying the old one, reject
 * bad input before any request, and close an account. open() starts the activity with the bind
 * type in PageArgKey and, when one is given, the login entity in PageArgKey1. submitWithCode()
 * completes the code round trip by reading the code the test server stored for the phone. The
 * close flow passes through two confirm dialogs before the user is cleared.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.ConstConfig;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.entity.ThirdLoginEntity;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** binding a phone to a QQ/WeChat login, changing the bound phone, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class BindOrModifyPhoneNumberActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Builds the intent by hand, with the type's code and the optional login entity as extras.
     */
    private static BindOrModifyPhoneNumberActivity open(ConstConfig.BindPhoneType type, ThirdLoginEntity third) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindOrModifyPhoneNumberActivity.class)
                .putExtra("PageArgKey", type.getType());
        if (third != null) i.putExtra("PageArgKey1", third);
        return Robolectric.buildActivity(BindOrModifyPhoneNumberActivity.class, i).setup().visible().get();
    }

    /** Types the phone, asks the server for a code, types it, submits. */
    private void submitWithCode(Activity page, String phone) {
        ((EditText) page.findViewById(R.id.etPhoneNumber)).setText(phone);
        // Remembers the code already stored for the phone, so the wait below ends only when a new
        // code arrives, not on one from an earlier request.
        String previous = backend.server.smsCode(phone);
        page.findViewById(R.id.tvGetAuthCode).performClick();
        waitFor(() -> backend.server.smsCode(phone) != null && !backend.server.smsCode(phone).equals(previous));
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        ((EditText) page.findViewById(R.id.etAuthCode)).setText(backend.server.smsCode(phone));
        settle(1500);
        page.findViewById(R.id.btnSubmit).performClick();
        settle(800);
    }

    /**
     * Taps the view with the given id in the most recently shown dialog, then lets the click's
     * work settle.
     */
    private static void tapInLatestDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle(500);
    }

    @Test
    public void aThirdPartyLoginBindsAPhoneAndLogsIn() {
        // The entity carries the QQ openId and no one is logged in, so a successful bind logs the
        // new phone in.
        ThirdLoginEntity third = new ThirdLoginEntity(2, 30, null, null, "qq-open-1", null, null, null, "QQ用户", null, "1");
        BindOrModifyPhoneNumberActivity page = open(ConstConfig.BindPhoneType.BindPhone, third);
        submitWithCode(page, "13700001111");
        // The kept user is set only after the bind answers, so it is polled before its phone is
        // read.
        waitFor(() -> Configs.INSTANCE.getUserInfo() != null);
        assertEquals("13700001111", Configs.INSTANCE.getUserInfo().getPhone());
        waitFor(page::isFinishing);
    }

    @Test
    public void changingThePhoneVerifiesTheOldOneFirst() throws Exception {
        UserInfo before = backend.login("13700002222");
        // This activity verifies the current phone. When it finishes, the activity it started asks
        // for the new phone.
        BindOrModifyPhoneNumberActivity verify = open(ConstConfig.BindPhoneType.VerifyPhone, null);
        submitWithCode(verify, "13700002222");
        waitFor(verify::isFinishing);

        BindOrModifyPhoneNumberActivity change = startNext(verify);
        submitWithCode(change, "13700003333");
        waitFor(() -> "修改手机号成功".equals(latestToast()));
        waitFor(change::isFinishing);
        // Logging in with the new phone yields the same id, so the phone moved to the existing
        // account rather than creating a new one.
        assertEquals("the new phone logs in to the same account", before.getId(), backend.login("13700003333").getId());
    }

    @Test
    public void aWrongPhoneOrShortCodeIsCaughtBeforeAnyRequest() {
        // No login is needed here, because both cases fail on the screen's own checks.
        BindOrModifyPhoneNumberActivity page = open(ConstConfig.BindPhoneType.VerifyPhone, null);
        ((EditText) page.findViewById(R.id.etPhoneNumber)).setText("12345");
        ((EditText) page.findViewById(R.id.etAuthCode)).setText("1234");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的手机号", latestToast());
        settle(1500);
        ((EditText) page.findViewById(R.id.etPhoneNumber)).setText("13700004444");
        ((EditText) page.findViewById(R.id.etAuthCode)).setText("12");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的验证码", latestToast());
    }

    @Test
    public void closingTheAccountClearsTheUser() throws Exception {
        UserInfo closed = backend.login("13700005555");
        // Closing starts on the close-account page, whose submit opens the phone screen.
        CloseAccountActivity start = Robolectric.buildActivity(CloseAccountActivity.class).setup().visible().get();
        start.findViewById(R.id.tvCloseAccountSubmit).performClick();
        BindOrModifyPhoneNumberActivity page = startNext(start);
        submitWithCode(page, "13700005555");
        // Confirms the first dialog once the code is accepted.
        tapInLatestDialog(R.id.tv_confirm);
        // The second dialog is recognised by text containing the 15-day notice, so the wait does
        // not end on the first dialog while it is still the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null && !page.isFinishing()
                && latestDialogSays("15天"));
        tapInLatestDialog(R.id.tv_confirm);
        waitFor(() -> Configs.INSTANCE.getUserInfo() == null);
        assertTrue(page.isFinishing());
        // After closing, the same phone creates an account with a different id.
        assertNotEquals("the phone now makes a new account", closed.getId(), backend.login("13700005555").getId());
    }

    /**
     * Joins the text of every TextView in the latest dialog and checks whether it contains the
     * part.
     */
    private static boolean latestDialogSays(String part) {
        StringBuilder all = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        return all.toString().contains(part);
    }

    /**
     * Depth-first walk that appends each TextView's text with no separator between texts.
     */
    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
