/*
 * Opens secret 103's detail page and taps dtvComment to start the report page, which startNext
 * launches. A report is submitted through the UI, checking that submitting without a reason is
 * refused and that a chosen reason ends in a success toast and a finishing page. Further reports
 * are then posted straight to myzone/report/save with SecretCalls.call to check a duplicate,
 * another entity type and an unknown reason.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** reporting a secret from its detail page; the server keeps one report per user and target. */
@RunWith(RobolectricTestRunner.class)
public class SecretReportTypeFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * there is none; the submit button is found by its label this way.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void reportsASecretOnce() throws Exception {
        backend.login("13600005801");
        FragmentActivity detail = SecretCalls.page("/module_main/fragment/SecretDetail", Map.of("PageArgKey", 103L));
        waitFor(() -> "新买的收纳盒".equals(((TextView) detail.findViewById(R.id.tvSecretTitle)).getText().toString()));
        detail.findViewById(R.id.dtvComment).performClick();
        // The report page is started asynchronously, so the test waits until it is queued before
        // startNext launches it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        FragmentActivity report = startNext(detail);
        RecyclerView reasons = report.findViewById(R.id.rvSecretReport);
        waitFor(() -> reasons.getAdapter().getItemCount() == 5);
        settle(300);

        View submit = withText(report.getWindow().getDecorView(), "提交");
        submit.performClick();
        assertEquals("请选择举报类型", latestToast());
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        submit.performClick();
        waitFor(() -> "举报成功，我们会尽快处理".equals(latestToast()));
        waitFor(report::isFinishing);

        // The same user and target, 103 of type 1, with a different reason id 2 is refused, so the
        // limit holds per target whatever reason is chosen.
        assertEquals("您已经举报过了，请等待处理", SecretCalls.call(backend.server, true, "myzone/report/save",
                "entityId", "103", "entityType", "1", "reportId", "2").get("msg").getAsString());
        assertEquals(0, SecretCalls.call(backend.server, true, "myzone/report/save",
                "entityId", "1003", "entityType", "3", "reportId", "3").get("code").getAsInt());
        // An unknown reason id is refused with a message that repeats the id, here 9.
        assertEquals("举报类型不存在: 9", SecretCalls.call(backend.server, true, "myzone/report/save",
                "entityId", "201", "entityType", "2", "reportId", "9").get("msg").getAsString());
    }
}
