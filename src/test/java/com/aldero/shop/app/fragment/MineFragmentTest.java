/*
 * Verifies the me tab with a wallet seeded before login and a name changed on the server after
 * login, so the header can only show the name by fetching the user again. Robolectric records
 * started services without running them, so the test finds UserInfoService among them and runs it
 * by hand. It then switches to the fifth bottom tab and takes the MineFragment's view. Menu rows
 * are found by their visible text, and each tap is checked by the class of the next started
 * activity; the avatar and code views in the header are checked the same way.
 */
package com.aldero.shop.app.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.NavActivity;
import com.aldero.shop.app.activity.mine.ActAboutAs;
import com.aldero.shop.app.activity.mine.ActFollow;
import com.aldero.shop.app.activity.mine.ActMsgCenter;
import com.aldero.shop.app.activity.mine.ActMyCollection;
import com.aldero.shop.app.activity.mine.ActQRCode;
import com.aldero.shop.app.activity.mine.ActUserInfo;
import com.aldero.shop.app.http.Urls;
import com.aldero.shop.app.service.UserInfoService;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The me tab: its header comes from the server's user, each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Pops the next recorded start intent and returns its class name, or null when nothing was
     * started, so a missing launch fails as a mismatch rather than a NullPointerException.
     */
    private static String nextStarted(NavActivity nav) {
        Intent i = shadowOf(nav).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** taps the menu row showing this text */
    private static void tapEntry(View mine, String text) {
        // A RecyclerView has children only for visible rows. Each adapter position is therefore
        // scrolled into view and the visible children are searched, and the first match is tapped,
        // followed by a pause before returning.
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.recycler_view);
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            settle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), text)) {
                    list.getChildAt(i).performClick();
                    settle(1500);
                    return;
                }
            }
        }
        // Reached only when no visible row at any scroll position showed the text.
        throw new AssertionError("no entry " + text);
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. A partial match
     * does not count, and a view that is neither a TextView nor a group gives false.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void headerFromTheServerAndEntriesOpenTheirScreens() throws Exception {
        // The seeded amount is in hundredths: 12345 is expected on the header as 123.45.
        backend.server.seedWallet("13700001234", 12345, null);
        UserInfo me = backend.login("13700001234");
        // changed on the server after the login: the app learns it from the server's user info
        FormBody body = new FormBody.Builder().add("name", "小明的店").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + "/person/uptUserInfo")
                .header("token", me.getToken()).post(body).build()).execute()) {
            assertEquals(200, r.code());
        }

        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().visible().get();
        settle(1000);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips other started services until UserInfoService. If the queue runs out, service
        // becomes null and the next assertion throws instead of passing.
        while (service != null && !UserInfoService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(UserInfoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UserInfoService.class, service).create().startCommand(0, 1);
        ((ViewGroup) nav.findViewById(R.id.bottom_navigation_bar)).getChildAt(4).performClick();
        settle(500);
        View mine = null;
        // Takes the view of the MineFragment among the manager's fragments; if there is none, mine
        // stays null.
        for (android.support.v4.app.Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        // the header: the list rows above it in the layout reuse the ids name and user_head
        View header = mine.findViewById(R.id.header);
        TextView name = header.findViewById(R.id.name);
        waitFor(() -> "小明的店".equals(name.getText().toString()));
        assertEquals("普通会员", ((TextView) header.findViewById(R.id.partner)).getText().toString());
        assertEquals("123.45", ((TextView) header.findViewById(R.id.money)).getText().toString());
        // Drops launches recorded while building the screen, so each nextStarted below sees only
        // the launch from its own tap.
        shadowOf(nav).clearNextStartedActivities();

        tapEntry(mine, "消息中心");
        assertEquals(ActMsgCenter.class.getName(), nextStarted(nav));
        tapEntry(mine, "我的收藏");
        assertEquals(ActMyCollection.class.getName(), nextStarted(nav));
        tapEntry(mine, "我的关注");
        assertEquals(ActFollow.class.getName(), nextStarted(nav));
        tapEntry(mine, "关于我们");
        assertEquals(ActAboutAs.class.getName(), nextStarted(nav));
        header.findViewById(R.id.user_head).performClick();
        assertEquals(ActUserInfo.class.getName(), nextStarted(nav));
        settle(1500);
        header.findViewById(R.id.user_code).performClick();
        Intent qr = shadowOf(nav).getNextStartedActivity();
        assertEquals(ActQRCode.class.getName(), qr.getComponent().getClassName());
        // The QR extra is the binding URL constant followed by the user's id.
        assertEquals(Urls.URL_BINDP_HONE + me.getId(), qr.getStringExtra("parameter_one"));
    }
}
