/*
 * Drives the change-phone start screen through both of its choices against the test server held by
 * the ServerRule. When the phone is still in use, the start screen finishes and hands off to a
 * verify page and then to a change page; submitWithCode fills each one, reading the SMS code
 * straight from the server. The other choice must start the chat screen with a conversation id
 * built from the staff user's id.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.im.ChatActivity;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** changing the phone from its start screen: a phone still in use is verified and changed; one no longer in use leads to customer service. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Requests a fresh code, then waits until the server's code for this phone differs from the
     * one seen before the tap, so a code left over from an earlier request is never typed in; the
     * pauses let the page settle before and after submitting.
     */
    private void submitWithCode(BindOrModifyPhoneNumberActivity page, String phone) {
        ((EditText) page.findViewById(R.id.etPhoneNumber)).setText(phone);
        String previous = backend.server.smsCode(phone);
        page.findViewById(R.id.tvGetAuthCode).performClick();
        // If there was no previous code, the wait still ends on the first code the server records,
        // because comparing against a null previous is never equal.
        waitFor(() -> backend.server.smsCode(phone) != null && !backend.server.smsCode(phone).equals(previous));
        ((EditText) page.findViewById(R.id.etAuthCode)).setText(backend.server.smsCode(phone));
        settle(1500);
        page.findViewById(R.id.btnSubmit).performClick();
        settle(800);
    }

    @Test
    public void aPhoneStillInUseIsVerifiedThenChanged() throws Exception {
        UserInfo before = backend.login("13700002468");
        ChangePhoneActivity start = Robolectric.buildActivity(ChangePhoneActivity.class).setup().visible().get();
        start.findViewById(R.id.tvChangePhoneHasUsing).performClick();
        // Tapping the in-use option closes the start screen, so the verify page is taken from what
        // the start screen launched rather than from the visible screen.
        assertTrue(start.isFinishing());
        BindOrModifyPhoneNumberActivity verify = startNext(start);
        submitWithCode(verify, "13700002468");
        // The change page is picked up only after the verify page finishes, from what that verify
        // page launched.
        waitFor(verify::isFinishing);
        BindOrModifyPhoneNumberActivity change = startNext(verify);
        submitWithCode(change, "13700001357");
        waitFor(() -> "修改手机号成功".equals(latestToast()));
        // Logging in with the new number yields the same user id as before, so the number moved on
        // the existing account and no new account was made.
        assertEquals(before.getId(), backend.login("13700001357").getId());
    }

    @Test
    public void aPhoneNoLongerInUseOpensCustomerService() throws Exception {
        UserInfo staff = backend.login("13800009001");
        backend.login("13700002469");
        ChangePhoneActivity start = Robolectric.buildActivity(ChangePhoneActivity.class).setup().visible().get();
        start.findViewById(R.id.tvChangePhoneNoUsing).performClick();
        Intent[] chat = new Intent[1];
        // The started intent is captured inside the wait condition through a one-slot array,
        // because a lambda cannot assign a local variable.
        waitFor(() -> (chat[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // the first user asking is served by the first staff member
        assertEquals("user" + staff.getId(), chat[0].getStringExtra("conversationId"));
    }
}
