/*
 * Collects two goods, or two secrets, through direct server calls, then opens the collections
 * screen and checks the rows, with the later collection listed first. Clicking a row's rightView
 * removes it, and the test confirms the removal both on screen and by asking the server for the
 * list. Tapping the remaining row must start its detail page, which nextStarted returns.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity;
import com.aldero.shop.app.ui.fragment.MyCollectSecretFragment;
import com.aldero.shop.app.weight.TextUnitPrice;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.route.RouterPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** my collected goods and secrets from the server, last collected first; removing one is kept there; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks both the application's and the activity's started-activity queues on every poll,
     * since the row may start its detail from either context; the array slot carries the intent
     * out of the lambda.
     */
    private static Intent nextStarted(MyCollectsActivity page) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void collectedGoodsAreListedRemovedAndOpened() throws Exception {
        UserInfo me = backend.login("13700004801");
        backend.call(me, "api2/goods/collectGoods", "tmmgId", "101");
        backend.call(me, "api2/goods/collectGoods", "tmmgId", "103");

        MyCollectsActivity page = Robolectric.buildActivity(MyCollectsActivity.class).setup().visible().get();
        RecyclerView goods = page.findViewById(R.id.rv_SwipeList);
        waitFor(() -> goods.getChildCount() == 2);
        // Item 103 was collected last and is shown first, ahead of 101.
        assertEquals("丝绒哑光口红", text(goods.getChildAt(0), R.id.tvCollectionGoodsName));
        assertEquals("玻尿酸补水面膜 10片装", text(goods.getChildAt(1), R.id.tvCollectionGoodsName));
        assertEquals("销量3260", text(goods.getChildAt(1), R.id.tvGoodsSaleNum));
        // The price is read through TextUnitPrice's getPrice rather than from the view's text.
        assertEquals("49.00", ((TextUnitPrice) goods.getChildAt(1).findViewById(R.id.tvGoodsVipPrice)).getPrice());

        goods.getChildAt(0).findViewById(R.id.rightView).performClick();
        waitFor(() -> goods.getChildCount() == 1);
        assertEquals("玻尿酸补水面膜 10片装", text(goods.getChildAt(0), R.id.tvCollectionGoodsName));
        // The server now keeps one collected good, so the removal reached the server and did not
        // only change the screen.
        assertEquals(1, backend.call(me, "api2/person/getMyCollect?type=0&page=1&limit=10").getAsJsonArray("data").size());

        // Lets earlier UI work finish before the tap that should open the detail.
        settle(1500);
        goods.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent open = nextStarted(page);
        assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void collectedSecretsAreListedRemovedAndOpened() throws Exception {
        UserInfo me = backend.login("13700004802");
        String uid = String.valueOf(me.getId());
        backend.call(me, "api2/myzone/collection/save", "publishId", "102", "userId", uid);
        backend.call(me, "api2/myzone/collection/save", "publishId", "103", "userId", uid);

        MyCollectsActivity page = Robolectric.buildActivity(MyCollectsActivity.class).setup().visible().get();
        RecyclerView tabs = page.findViewById(R.id.rvPageTabs);
        waitFor(() -> tabs.getChildCount() == 2);
        // The second tab shows the secrets page; its list is found through the
        // MyCollectSecretFragment's own view, because the goods page uses the same rv_SwipeList
        // id.
        tabs.getChildAt(1).performClick();
        settle(300);
        View secretPage = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectSecretFragment) secretPage = f.getView();
        }
        RecyclerView secrets = secretPage.findViewById(R.id.rv_SwipeList);
        waitFor(() -> secrets.getChildCount() == 2);
        assertEquals("新买的收纳盒", text(secrets.getChildAt(0), R.id.tvSecretTitle));
        assertEquals("加班还是跳槽", text(secrets.getChildAt(1), R.id.tvSecretTitle));

        secrets.getChildAt(0).findViewById(R.id.rightView).performClick();
        waitFor(() -> secrets.getChildCount() == 1);
        assertEquals("加班还是跳槽", text(secrets.getChildAt(0), R.id.tvSecretTitle));
        assertEquals(1, backend.call(me, "api2/myzone/collection/list?page=1&pageSize=10&userId=" + uid)
                .getAsJsonArray("data").size());

        settle(1500);
        secrets.getChildAt(0).findViewById(R.id.content_view).performClick();
        Intent open = nextStarted(page);
        // The secret opens in a container page whose extras name the secret-detail fragment and
        // carry the id 102, the secret that was not removed.
        assertEquals(RouterPage.FragmentPage.Main_SecretDetail, open.getStringExtra("FragmentNameKey"));
        assertEquals("102", String.valueOf(open.getExtras().get("PageArgKey")));
    }
}
