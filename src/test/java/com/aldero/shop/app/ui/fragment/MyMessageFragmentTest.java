/*
 * Gives a new user one feedback message and one new fan, then opens the message page in
 * FragmentContainerActivity and checks its two rows. list walks the window's views depth-first and
 * returns the first RecyclerView, or null when there is none. Clicking the fans row must clear its
 * count badge and start the fans page; that start is read from the application's shadow.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the message overview counts new messages and new fans; the fans row clears its badge and opens the fans list. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void countsNewMessagesAndFans() throws Exception {
        UserInfo me = backend.login("13700001616");
        // Posting feedback produces the message row whose title repeats the feedback text, with a
        // count of 1.
        backend.accepted(me, "system/feedback", "content", "页面很好用");
        UserInfo fan = backend.session("13800000003");
        // The fan session follows this user in the name of 1003, giving one new fan.
        backend.accepted(fan, "api2/myzone/focus/saveFocus", "userId", "1003", "focusUserId", String.valueOf(me.getId()));

        Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("FragmentNameKey", RouterPage.FragmentPage.Main_MyMessage);
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
        RecyclerView rows = list(host.getWindow().getDecorView());
        // Waits for both rows to be laid out; the feedback row is expected first and the fans row
        // second.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("我们已收到您的反馈：页面很好用", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tvCount)).getText().toString());
        View fans = rows.getChildAt(1);
        assertEquals("新增 1 位粉丝", ((TextView) fans.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, fans.findViewById(R.id.tvCount).getVisibility());

        fans.performClick();
        // Re-reads child 1 on each poll, since clearing the badge may rebind the row.
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.tvCount).getVisibility() == View.GONE);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The fans page is reached as another container named by the FragmentNameKey extra.
        assertEquals(RouterPage.FragmentPage.Main_FansUser, next.getStringExtra("FragmentNameKey"));
    }
}
