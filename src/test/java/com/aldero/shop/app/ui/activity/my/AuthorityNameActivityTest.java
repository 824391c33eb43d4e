/*
 * Checks the real-name form's input rules in turn: an empty name, an ID number of the wrong
 * length, a well-formed number the server rejects, and finally one that passes both checks and
 * reaches verification. Verification cannot succeed here, so the test accepts either of its two
 * failure toasts. It then reads the user back from the server to confirm isReal stayed false. Each
 * toast is followed by settle(1500) before the next tap.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** input checks; the verification SDK is a stand-in that never passes, so the server keeps the user unverified. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityNameActivityTest {
    private static final String PHONE = "13600002303";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void checksTheInputAndKeepsTheResultOnTheServer() throws Exception {
        backend.login(PHONE);
        AuthorityNameActivity page = Robolectric.buildActivity(AuthorityNameActivity.class).setup().visible().get();
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入真实姓名", latestToast());
        settle(1500);
        ((EditText) page.findViewById(R.id.etAuthorName)).setText("张三");
        ((EditText) page.findViewById(R.id.etAuthorCardNumber)).setText("11010519491231002");
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的身份证号", latestToast());
        settle(1500);

        // a well-formed number whose check digit is wrong passes the screen, the server refuses it
        ((EditText) page.findViewById(R.id.etAuthorCardNumber)).setText("110105194912310021");
        page.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "身份证号码不正确".equals(latestToast()));
        settle(1500);

        ((EditText) page.findViewById(R.id.etAuthorCardNumber)).setText("11010519491231002x");
        page.findViewById(R.id.btnSubmit).performClick();
        // The verification step can end with either toast, so the wait accepts both.
        waitFor(() -> "Real-person verification is not available".equals(latestToast())
                || "Verification not done".equals(latestToast()));
        // Reads the user back from the server to check the flag the server kept, not the app's
        // copy.
        JsonObject user = WalletCalls.user(backend.server);
        assertFalse(user.get("isReal").getAsBoolean());
    }
}
