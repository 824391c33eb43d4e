/*
 * Builds the about page without a server. It checks the name and version labels against AppUtils
 * and the introduction list against the about_us string array.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.blankj.utilcode.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** about us shows the app's name and version and the introduction lines. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void showsTheAppAndItsIntroduction() {
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class).setup().visible().get();
        assertEquals(AppUtils.getAppName(), ((TextView) page.findViewById(R.id.tvAboutAppName)).getText().toString());
        assertEquals("v" + AppUtils.getAppVersionName(), ((TextView) page.findViewById(R.id.tvAboutApVersion)).getText().toString());
        String[] lines = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.about_us);
        RecyclerView rows = page.findViewById(R.id.rvAboutUsIntroduces);
        // Waits for one row per array entry, then compares the second row with the second line;
        // with fewer than two lines the indexing fails.
        waitFor(() -> rows.getChildCount() == lines.length);
        assertEquals(lines[1], ((TextView) rows.getChildAt(1)).getText().toString());
    }
}
