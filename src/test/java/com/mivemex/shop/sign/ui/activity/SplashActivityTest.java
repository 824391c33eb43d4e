/*
 * Drives SplashActivity against the ServerRule backend. Every test first waits through
 * privacyDialog for the consent fragment, which shows after the show-config request whether that
 * request succeeds or fails. Agreeing leads to NavActivity, whose category list is checked against
 * the home-flagged categories in the shop-data.json test resource. Disagreeing must end the
 * process. That is trapped by a temporary SecurityManager that turns System.exit into an
 * exception, and the previous manager is always put back.
 */
package com.mivemex.shop.sign.ui.activity;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.NavActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.Configs;
import com.mivemex.base.api.interceptor.ServerInterceptor;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** the launcher asks for the show config, holds at the privacy dialog, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Settles 3 s and then polls, so the dialog is found whether it appears early or only after
     * the show config returns.
     */
    private static DialogFragment privacyDialog(SplashActivity splash) {
        com.aldero.shop.app.AppRobolectric.settle(3000);
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("PrivacyDialog") != null);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
    }

    /**
     * Reads the shop-data.json test resource and keeps, in file order, the names of categories
     * whose "home" flag is true. These are the categories the main screen should show.
     */
    private static List<String> homeCategoryNames() {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                SplashActivityTest.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("home").getAsBoolean()) names.add(c.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void agreeingOpensTheMainScreenWithTheServersHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = privacyDialog(splash);
        // The next-started peek is non-destructive, so it leaves the queue for startNext to
        // consume later.
        assertTrue("nothing opens before consent", shadowOf(splash).peekNextStartedActivity() == null);

        dialog.getView().findViewById(com.mivemex.base.R.id.tvPrivacyAgree).performClick();
        // Consent is already stored when the click returns, before any settling.
        assertTrue(Configs.INSTANCE.readPrivacyAgree());
        settle(2500);
        // startNext is expected to hand back the NavActivity that the splash started.
        NavActivity nav = startNext(splash);

        RecyclerView categories = nav.findViewById(R.id.recycler_classify);
        List<String> expected = homeCategoryNames();
        waitFor(() -> categories.getAdapter().getItemCount() == expected.size());
        // The list is measured 480 wide and up to 800 high and then laid out, so it creates and
        // binds item views whose texts can be collected.
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 480, 800);
        List<String> shown = new ArrayList<>();
        collectTexts(categories, shown);
        // containsAll ignores order and any extra texts, so the check only needs each expected
        // name to appear.
        assertTrue(shown + " should show " + expected, shown.containsAll(expected));
        RecyclerView home = nav.findViewById(R.id.recycler_view);
        // More than one item shows the home feed loaded content from the server.
        waitFor(() -> home.getAdapter().getItemCount() > 1);
    }

    /** with the server down the show config fails; the launcher still asks for consent and then opens the main screen */
    @Test
    public void aFailedShowConfigStillGoesOn() {
        // Points ServerInterceptor at a local address where the connection is expected to fail, so
        // the show config request errors out.
        System.setProperty(ServerInterceptor.PROPERTY, "http://127.0.0.1:1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).getView().findViewById(com.mivemex.base.R.id.tvPrivacyAgree).performClick();
        // Polls the splash's shadow until a start is recorded, then checks that it targets
        // NavActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(NavActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
    }

    /** the system rebuilds the shown dialog with the screen; consent still opens the main screen */
    @Test
    public void aRecreatedSplashStillAsksForConsent() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        privacyDialog(controller.get());
        // recreate destroys and rebuilds the activity. The rebuilt one must show the consent
        // dialog again, checked through the same helper.
        SplashActivity splash = controller.recreate().get();
        privacyDialog(splash).getView().findViewById(com.mivemex.base.R.id.tvPrivacyAgree).performClick();
        settle(2500);
        assertEquals(NavActivity.class, startNext(splash).getClass());
    }

    /**
     * Depth-first walk that collects the text of every TextView under v, in child order.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    /**
     * A dedicated type lets the catch below take only the trapped exit, so any other
     * SecurityException still fails the test.
     */
    static final class ExitTrapped extends SecurityException {
    }

    @Test
    @SuppressWarnings("removal")
    public void disagreeingEndsTheProcess() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = privacyDialog(splash);
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting System.exit stop the JVM, and the empty
        // checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new ExitTrapped(); }
            @Override public void checkPermission(Permission perm) { }
        });
        try {
            dialog.getView().findViewById(com.mivemex.base.R.id.tvPrivacyDisagree).performClick();
            // Reached only if the disagree click returns without trying to exit.
            fail("the process should end");
        } catch (ExitTrapped expected) {
            // Before exiting, the refusal must be stored and the splash must be finishing.
            assertFalse(Configs.INSTANCE.readPrivacyAgree());
            assertTrue(splash.isFinishing());
        } finally {
            // Put back in finally, so a failure cannot leave the trapping manager on for later
            // tests.
            System.setSecurityManager(before);
        }
    }
}
