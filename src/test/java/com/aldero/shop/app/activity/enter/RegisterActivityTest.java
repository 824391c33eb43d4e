package com.aldero.shop.app.activity.enter;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** registering with an inviter's code, then the old login, and a WeChat login bound to a phone; all take the server's 4-digit SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private static final String PHONE = "13600002501";
    @Rule public final ServerRule backend = new ServerRule();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** types the phone, asks for a code and types the one the server sent */
    private void code(Activity a) {
        type(a, R.id.phone, PHONE);
        a.findViewById(R.id.send_code).performClick();
        waitFor(() -> "验证码下发成功".equals(latestToast()));
        type(a, R.id.sms, backend.server.smsCode(PHONE));
        settle(1500);
    }

    /** a first WeChat login has no phone, so the phone is bound; the next login of that account goes straight in */
    @Test
    public void aWeChatLoginBindsAPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // what the sign-in SDK answers, and what its callback hands on to the bind page
        login.authorizeLogin("wx-open-1", "wx", "微信昵称", "", 2);
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        next.putExtra("parameter_one", 0).putExtra("parameter_five", "wx-open-1");
        AuthorizeActivity bind = Robolectric.buildActivity(AuthorizeActivity.class, next).setup().visible().get();
        code(bind);
        ((CheckBox) bind.findViewById(R.id.check_box)).setChecked(true);
        // a wrong code is refused: neither the bind page nor the login page closes
        String right = backend.server.smsCode(PHONE);
        type(bind, R.id.sms, "0000".equals(right) ? "1111" : "0000");
        bind.findViewById(R.id.submit).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        settle(1500);
        assertFalse("a refused code keeps the bind page open", bind.isFinishing());
        assertFalse("a refused code keeps the login page open", login.isFinishing());
        type(bind, R.id.sms, right);
        bind.findViewById(R.id.submit).performClick();
        waitFor(bind::isFinishing);
        assertEquals(PHONE, new UserInfo().readObject().getPhone());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        again.authorizeLogin("wx-open-1", "wx", "微信昵称", "", 2);
        waitFor(again::isFinishing);
        UserInfo me = new UserInfo().readObject();
        assertEquals(PHONE, me.getPhone());
        assertEquals("微信昵称", me.getName());
    }

    @Test
    public void registersUnderTheInviterThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = startNext(login);
        code(register);
        type(register, R.id.invite_code, "1001");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        register.findViewById(R.id.submit).performClick();
        waitFor(() -> "注册成功".equals(latestToast()));
        waitFor(register::isFinishing);

        code(login);
        login.findViewById(R.id.submit).performClick();
        waitFor(login::isFinishing);
        UserInfo me = new UserInfo().readObject();
        assertEquals(PHONE, me.getPhone());
        assertEquals("小鹿美妆", me.getFatherName());
    }
}
