/*
 * Boots the app under Robolectric the way the launcher would, against a local ShopServer, and
 * reports where it ends up. launch starts the server, routes the app's hosts and HTTPS traffic to
 * it through system properties and a trusting socket factory, then builds the launcher activity.
 * It runs the main looper for about four seconds and follows at most one started activity. show
 * then prints the final screen's view tree through dump and draws it to a PNG. The properties are
 * cleared and the server shut down even when launching throws.
 */
package com.aldero.shop.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mivemex.base.api.interceptor.ServerInterceptor;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import shopserver.ShopServer;

/**
 * Starts the app as its launcher does, against the stand-in server: resolves MAIN/LAUNCHER from the
 * manifest, starts that activity, lets it run for a few seconds, then prints the screen it reached
 * (activity, views and texts, and a dialog on top of it) and saves it as target/screen.png.
 * Not a *Test class, so `mvn test` skips it. Run: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * Lets the class run outside Maven; the exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ShopServer server = new ShopServer();
        server.start();
        // Points the app's hosts at the local server, as ServerRule does for the tests.
        System.setProperty(ServerInterceptor.PROPERTY, server.url());
        server.proxySettings().forEach(System::setProperty); // the OSS SDK's own clients, as in ServerRule
        // Makes HttpsURLConnection clients accept the server's certificate.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(server.trustingSocketFactory());
        try {
            android.content.Context ctx = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            // Asks the package manager for MAIN/LAUNCHER activities in this package; only the
            // first match is started.
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
            String name = found.get(0).activityInfo.name;
            System.out.println("== server " + server.url());
            System.out.println("== launching " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // setClassName makes the intent explicit, so the activity receives the same launch
            // intent it resolved from.
            Activity activity = Robolectric.buildActivity(cls, launch.setClassName(ctx, name)).setup().visible().get();
            // 40 steps of 100 ms simulated time, each followed by 50 ms of real sleep, give the
            // looper about 4 s while background requests finish.
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // Only one hop is followed: any activity that this second activity starts is not
            // opened.
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("== it started " + next.getComponent().getClassName());
                Activity started = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
                for (int i = 0; i < 40; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(50);
                }
                activity = started;
            }
            show(activity);
        } finally {
            // Runs even when the launch fails, so the server's properties don't outlive the run.
            System.clearProperty(ServerInterceptor.PROPERTY);
            server.proxySettings().keySet().forEach(System::clearProperty);
            server.shutdown();
        }
    }

    static void show(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // Only the most recent dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = root;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on top:");
            top = dialog.getWindow().getDecorView();
            dump(top, "");
        }
        // The canvas is a fixed 480x800. With a dialog, the activity is drawn first and the
        // dialog's window over it, laid out to the full screen rather than its own size.
        int w = 480, h = 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View v : top == root ? new View[] {root} : new View[] {root, top}) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            v.draw(canvas);
        }
        // The path is relative to the working directory; if target does not exist, opening the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
    }

    static void dump(View v, String indent) {
        // A GONE or INVISIBLE view hides its whole subtree from the dump.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        // A view whose id has no resource entry throws on lookup and is printed without a name.
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        // Only non-empty TextView text is quoted, e.g. a TextView with id title showing Hi prints
        // TextView #title "Hi".
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
