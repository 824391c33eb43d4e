/*
 * Opens the follow and fan pages in FragmentContainerActivity by fragment name and checks their
 * rows against follow relations set up first through backend.accepted. open passes the page name
 * in the FragmentNameKey extra and returns the first RecyclerView found by a depth-first walk of
 * the window's views, so no list id is needed for either page. follows asks the server for the
 * user's follow list, so each button click is checked against stored data and not only against its
 * label.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** my follows and my fans from the server; unfollowing and following back are kept there. */
@RunWith(RobolectricTestRunner.class)
public class MyFocusUserListFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();
    private static RecyclerView open(String page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class).putExtra("FragmentNameKey", page);
        FragmentContainerActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
        return find(host.getWindow().getDecorView());
    }

    /**
     * Depth-first, children in index order; the first RecyclerView met is returned, and null when
     * the tree holds none, so a page with two lists yields the one earlier in the hierarchy.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scans the data array of getFocus?type=1 for a matching userId; an empty array gives false.
     */
    private boolean follows(UserInfo me, long id) throws Exception {
        JsonArray list = backend.accepted(me, "api2/myzone/focus/getFocus?type=1").getAsJsonArray("data");
        for (JsonElement e : list) if (e.getAsJsonObject().get("userId").getAsLong() == id) return true;
        return false;
    }

    @Test
    public void followsAndFans() throws Exception {
        UserInfo me = backend.login("13700001212");
        // The user follows 1001 first, so the follow page shows exactly one row.
        backend.accepted(me, "api2/myzone/focus/saveFocus", "userId", String.valueOf(me.getId()), "focusUserId", "1001");
        UserInfo fan = backend.session("13800000002"); // 阿杰数码 (1002) follows me
        // The fan session posts the follow in the name of 1002 toward this user, giving one row on
        // the fans page.
        backend.accepted(fan, "api2/myzone/focus/saveFocus", "userId", "1002", "focusUserId", String.valueOf(me.getId()));

        RecyclerView focus = open(RouterPage.FragmentPage.Main_FocusUser);
        // Counts laid-out children rather than adapter items, so the row exists before it is read.
        waitFor(() -> focus.getChildCount() == 1);
        View row = focus.getChildAt(0);
        assertEquals("小鹿美妆", text(row, R.id.tvName));
        assertEquals("已关注", text(row, R.id.btnFocus));
        row.findViewById(R.id.btnFocus).performClick();
        // The row stays in the list with its label switched to the follow state; getChildAt(0) is
        // re-read on each poll because the row may be rebound.
        waitFor(() -> "关注".equals(text(focus.getChildAt(0), R.id.btnFocus)));
        assertFalse(follows(me, 1001));

        // Lets the first page's pending requests and posts finish before a second container is
        // built.
        settle(1500);
        RecyclerView fans = open(RouterPage.FragmentPage.Main_FansUser);
        waitFor(() -> fans.getChildCount() == 1);
        assertEquals("阿杰数码", text(fans.getChildAt(0), R.id.tvName));
        assertEquals("关注", text(fans.getChildAt(0), R.id.btnFocus));
        fans.getChildAt(0).findViewById(R.id.btnFocus).performClick();
        // Following a fan back turns the label into the mutual-follow text, and the server must
        // then list 1002 among the user's follows.
        waitFor(() -> "互相关注".equals(text(fans.getChildAt(0), R.id.btnFocus)));
        assertTrue(follows(me, 1002));
    }
}
