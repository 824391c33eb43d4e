/*
 * Drives the logged-in user's own home page against the test server held by the ServerRule. The
 * test seeds a post, a comment and a follow through server calls, has a second account follow back
 * and like the post, and then logs the first account in again before opening the page. The static
 * helpers open a route and build the started activity, read view text and tab titles, and find a
 * fragment and the first RecyclerView under it. UserHomePageActivityTest imports these helpers, so
 * changing their signatures or behaviour affects both classes. Each read that depends on a server
 * load first waits with waitFor.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.fragment.MyCommentFragment;
import com.aldero.shop.app.ui.fragment.MySecretListFragment;
import com.aldero.shop.app.ui.fragment.UserInfoFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.route.RouterHelper;
import com.mivemex.base.route.RouterPage;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** my home page from the me tab's route: counts, my secrets, my comments and my profile from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyHomePageActivityTest {
    /**
     * Each test gets a fresh rule, and each server call carries the token of the account passed to
     * it.
     */
    @Rule public final ServerRule backend = new ServerRule();

    /** opens a profile route with the user id under PageArgKey, as the me tab and the user lists do */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String route, long userId) throws Exception {
        // Routes through RouterHelper with the user id under PageArgKey and waits until the shadow
        // application records a started activity. It then takes that intent and builds whatever
        // activity class the intent names. The returned type therefore follows the route, and the
        // caller's type variable must match it.
        Application app = RuntimeEnvironment.getApplication();
        RouterHelper.INSTANCE.goPage(app, route, Map.of(RouterHelper.PageArgKey, userId), null, false, -1, false);
        // Peeking leaves the intent queued so the next line can take it. Taking it removes it from
        // the queue, so later checks for started activities see only newer ones.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class is loaded by name from the intent's component, so the unchecked cast holds
        // only if the routed activity is the caller's T.
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup runs create, start and resume, and visible attaches the window, so views exist for
        // findViewById.
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String title(Activity page) {
        return ((TitleBar) page.findViewById(R.id.titleBar)).getTitle().toString();
    }

    static String tab(Activity page, int i) {
        // getTabAt returns null past the last tab, which throws here. String.valueOf turns a null
        // tab text into the string null.
        return String.valueOf(((TabLayout) page.findViewById(R.id.my_home_tabLayout)).getTabAt(i).getText());
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity page, Class<F> type) {
        // Returns the first fragment of the given type in the fragment manager's list order. When
        // none is attached, it fails the test with an AssertionError naming the type.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (F) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches depth-first in child order and returns the view itself if it is a RecyclerView. It
     * returns null for a null view or a tree without one.
     */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static String rowText(RecyclerView list, int row, int id) {
        // getChildAt indexes the rows currently attached to the list, not adapter positions, so
        // row 0 is the first laid-out row.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void myPageShowsMyCountsSecretsCommentsAndProfile() throws Exception {
        // Seeds the server as this account: a post whose id is kept for the like, a comment on
        // movement 102, and a follow of user 1001.
        UserInfo me = backend.login("13700004242");
        String myId = String.valueOf(me.getId());
        String post = backend.call(me, "api2/myzone/movements/save", "title", "第一次发帖", "textContent", "大家好")
                .getAsJsonObject("data").get("id").getAsString();
        backend.call(me, "api2/myzone/comments/saveComments", "movementId", "102", "comment", "我也纠结过");
        backend.call(me, "api2/myzone/focus/saveFocus", "userId", myId, "focusUserId", "1001");
        // The second account's follow and like give the one fan and one like asserted below.
        UserInfo jie = backend.login("13800000002");
        backend.call(jie, "api2/myzone/focus/saveFocus", "userId", "1002", "focusUserId", myId);
        backend.call(jie, "api2/myzone/movements/publishLike", "id", post, "status", "1");
        // Logging the first account in again, after the second, comes before opening its page.
        backend.login("13700004242");

        MyHomePageActivity page = open(RouterPage.ActivityPage.Main_MyProfile, me.getId());
        // The counts arrive from the server, so the fans text is awaited first and the others are
        // then read directly. Each reads as number, newline, label.
        waitFor(() -> "1\n粉丝".equals(text(page, R.id.tvHomeFans)));
        assertEquals("用户4242", title(page));
        assertEquals("1\n关注", text(page, R.id.tvHomeFollows));
        assertEquals("1\n获赞", text(page, R.id.tvHomeLikes));
        // On one's own page the bottom layout is gone, whereas another user's page waits for its
        // bottom bar to show.
        assertEquals(View.GONE, page.findViewById(R.id.clHomeBottomLayout).getVisibility());
        assertEquals("我的秘密 我的评论 我的资料", tab(page, 0) + " " + tab(page, 1) + " " + tab(page, 2));

        RecyclerView secrets = list(fragment(page, MySecretListFragment.class).getView());
        waitFor(() -> secrets.getChildCount() == 1);
        assertEquals("第一次发帖", rowText(secrets, 0, R.id.tvSecretTitle));

        ((TabLayout) page.findViewById(R.id.my_home_tabLayout)).getTabAt(1).select();
        // The comment row shows the comment with the title and text of the post it was made on,
        // here movement 102.
        RecyclerView comments = list(fragment(page, MyCommentFragment.class).getView());
        waitFor(() -> comments.getChildCount() == 1);
        assertEquals("我也纠结过", rowText(comments, 0, R.id.tv_com_content));
        assertEquals("加班还是跳槽", rowText(comments, 0, R.id.tv_mimi_title));
        assertEquals("连续三个月加班到十点，要不要换工作？", rowText(comments, 0, R.id.tv_mimi_content));

        ((TabLayout) page.findViewById(R.id.my_home_tabLayout)).getTabAt(2).select();
        // The profile tab is read after a fixed settle rather than a wait. The copy button must
        // then show a toast and leave exactly the shown user id as the clipboard's first item.
        settle(500);
        View info = fragment(page, UserInfoFragment.class).getView();
        assertEquals(myId, ((TextView) info.findViewById(R.id.tvUserID)).getText().toString());
        info.findViewById(R.id.tvUserIDCopy).performClick();
        settle(300);
        assertEquals("已复制到剪贴板", latestToast());
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(myId, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
