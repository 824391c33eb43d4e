/*
 * Drives NavActivity's bottom bar tab by tab against ShopServer, checking which fragment fills
 * layout_frame and which activity each tap starts. The helpers read the visible fragment, tap a
 * tab by its index and let the looper settle, and pop the next started intent. The single test
 * depends on its order. While logged out, the cart starts the login screen. After backend.login,
 * cart and me open, and "+" starts the upload on every tap while the shown tab stays.
 */
package com.aldero.shop.app.activity;

import static com.aldero.shop.app.AppRobolectric.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.video.UploadVideoActivity;
import com.aldero.shop.app.fragment.CartFragment;
import com.aldero.shop.app.fragment.MineFragment;
import com.aldero.shop.app.fragment.ShopFragment;
import com.aldero.shop.app.fragment.VideoFragment;
import com.mivemex.shop.sign.ui.activity.LoginActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the main screen's tabs; cart, me and "+" ask for a login first; "+" opens the upload each time. */
@RunWith(RobolectricTestRunner.class)
public class NavActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Returns the class of the first visible fragment in layout_frame, or null if none is visible.
     */
    private static Class<?> shownFragment(NavActivity nav) {
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.layout_frame) return f.getClass();
        }
        return null;
    }

    /**
     * A tab is addressed by its child index in the bar, per the assertions: 0 shop, 1 video, 2
     * "+", 3 cart, 4 me. The 500 ms of settling lets the fragment transaction run.
     */
    private static void tap(NavActivity nav, int tab) {
        ((ViewGroup) nav.findViewById(R.id.bottom_navigation_bar)).getChildAt(tab).performClick();
        settle(500);
    }

    private static String nextStarted(NavActivity nav) {
        // getNextStartedActivity consumes the intent it returns, so each call sees only starts
        // made since the previous call.
        Intent i = shadowOf(nav).getNextStartedActivity();
        // A start made through the application context is recorded on the application's shadow,
        // not the activity's, so both are checked.
        if (i == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().visible().get();
        settle(1000);
        assertEquals(ShopFragment.class, shownFragment(nav));
        tap(nav, 1);
        assertEquals(VideoFragment.class, shownFragment(nav));

        tap(nav, 3);
        assertEquals("without a login the cart stays closed", VideoFragment.class, shownFragment(nav));
        assertEquals(LoginActivity.class.getName(), nextStarted(nav));

        // The session goes into Configs the same way the login screen stores it, so the next cart
        // tap is let through.
        backend.login("13800138000");
        tap(nav, 3);
        assertEquals(CartFragment.class, shownFragment(nav));
        tap(nav, 4);
        assertEquals(MineFragment.class, shownFragment(nav));
        tap(nav, 0);
        assertEquals(ShopFragment.class, shownFragment(nav));
        // The login start was already consumed above, so null means no tap after the login started
        // anything.
        assertNull(nextStarted(nav));

        tap(nav, 2);
        assertEquals(UploadVideoActivity.class.getName(), nextStarted(nav));
        assertEquals("\"+\" is an action: the tab shown stays", ShopFragment.class, shownFragment(nav));
        // The first upload start was consumed by the previous check, so this one can only come
        // from the second tap.
        tap(nav, 2);
        assertEquals("each tap opens the upload", UploadVideoActivity.class.getName(), nextStarted(nav));
    }
}
