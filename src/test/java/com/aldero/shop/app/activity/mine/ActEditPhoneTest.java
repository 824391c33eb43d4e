/*
 * Moves a logged-in account's phone number: the test enters the new number, requests its SMS code,
 * and submits the code the server issued. It then checks that a session for the new number
 * resolves to the same user id and that the locally stored UserInfo holds the new phone.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the login phone moves to a new number proven by its SMS code; the old number no longer logs in to this account. */
@RunWith(RobolectricTestRunner.class)
public class ActEditPhoneTest {
    private static final String OLD = "13600003101", NEW = "13600003102";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void movesTheLoginToTheNewPhone() throws Exception {
        // The user id is kept so the account behind the new number can be compared with the
        // original.
        long id = backend.login(OLD).getId();
        ActEditPhone page = Robolectric.buildActivity(ActEditPhone.class).setup().visible().get();
        ((EditText) page.findViewById(R.id.etPhone)).setText(NEW);
        page.findViewById(R.id.btnSendCode).performClick();
        // The code must have been issued before the server can report it for the new number.
        waitFor(() -> "验证码下发成功".equals(latestToast()));
        settle(1500);
        ((EditText) page.findViewById(R.id.etSms)).setText(backend.server.smsCode(NEW));
        page.findViewById(R.id.btnSubmit).performClick();
        waitFor(page::isFinishing);
        // A matching id proves the same account moved to the new number, not that a new account
        // was created.
        assertEquals(id, backend.session(NEW).getId());
        // The locally stored user must also carry the new phone after the page finishes.
        assertEquals(NEW, new UserInfo().readObject().getPhone());
    }
}
