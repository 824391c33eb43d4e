/*
 * Drives the goods detail screen's share sheet under Robolectric against the ServerRule backend
 * and checks the toast each share tap produces. The test opens the detail page for goods 201,
 * waits for its title to load, then taps a share target before its app's package is known, which
 * gives the "please install" toast. It then registers that package with the shadow package manager
 * and repeats the same tap through share(), and this time waits for the cancel toast. withText is
 * the view search that share() uses to find the target by its label.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** sharing a goods item: an app that is missing is named; an installed one gets the server's share (a stand-in that cancels). */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetWindowTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Depth-first search that tests a parent before its children and returns the first TextView
     * whose text equals the given string exactly, or null. Callers chain performClick on the
     * result, so a missing label fails as a NullPointerException rather than an assertion.
     */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private void share(GoodsDetailActivity detail, String target) {
        detail.findViewById(R.id.tool_right).performClick();
        // The sheet is a fragment added under the tag "share". Polling until the fragment exists
        // keeps the later getView() call from running before the sheet is attached.
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("share") != null);
        settle(300);
        withText(detail.getFragmentManager().findFragmentByTag("share").getView(), target).performClick();
    }

    @Test
    public void sharesOnlyToInstalledApps() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", 201);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
        // A non-empty title means the page has loaded the server's goods data, so the first share
        // acts on a fully built page.
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_title)).getText().length() > 0);
        share(detail, "QQ");
        assertEquals("请先安装QQ", latestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package is the only change between the two share calls, so the
        // difference in toasts comes from the installed check alone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        settle(1500);
        share(detail, "QQ");
        // waitFor polls because the second tap reaches an asynchronous share call before the
        // cancel toast appears.
        waitFor(() -> "分享取消".equals(latestToast()));
    }
}
