/*
 * Checks two routes into the app. A tapped notification reaches PushNotificationHandleActivity.
 * The app's own push broadcast, keyed by a "type" extra, opens a target screen. next() pops
 * whatever the application's shadow recorded as started, so each assertion reads the effect of
 * exactly one step. The handler is run once logged out and once after a backend login, with the
 * same intent.
 */
package com.mivemex.push;

import static com.aldero.shop.app.AppRobolectric.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.mine.ActMsgCenter;
import com.aldero.shop.app.ui.PushReceiveActivity;
import com.aldero.shop.app.ui.activity.my.CouponCenterActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** a tapped notification goes to the push receiver once logged in; the app's push broadcast opens its target. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationHandleActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Pops the next started activity from the application shadow. Returns null when nothing was
     * started.
     */
    private static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The broadcast is limited to the app's own package. settle gives the receiver time to act
     * before next() is read.
     */
    private static void push(String type, String content) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.mivemex.action.push").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("content", content));
        settle(300);
    }

    @Test
    public void notificationsAndPushMessagesOpenTheirScreens() throws Exception {
        // The alert extra is what makes this intent look like a tapped notification.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushNotificationHandleActivity.class)
                .putExtra("cn.jpush.android.ALERT", "新消息");
        Robolectric.buildActivity(PushNotificationHandleActivity.class, tap).setup();
        settle(300);
        assertEquals("logged out, the splash opens", "com.mivemex.shop.sign.ui.activity.SplashActivity", next());

        // The same tap intent is replayed after login, so only the login state differs between the
        // two runs.
        backend.login("13700001515");
        PushNotificationHandleActivity handler = Robolectric.buildActivity(PushNotificationHandleActivity.class, tap).setup().get();
        settle(300);
        assertEquals(PushReceiveActivity.class.getName(), next());
        // The handler forwards and then finishes itself.
        assertEquals(true, handler.isFinishing());

        // Type 2 opens the coupon center and type 3 the message center. The unlisted type 9 falls
        // through to NavActivity.
        push("2", null);
        assertEquals(CouponCenterActivity.class.getName(), next());
        push("3", null);
        assertEquals(ActMsgCenter.class.getName(), next());
        push("9", null);
        assertEquals("com.aldero.shop.app.activity.NavActivity", next());
    }
}
