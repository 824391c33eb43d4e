/*
 * Checks the collection screen against a live test server. Two goods are collected over HTTP with
 * the logged-in user's token, and then the activity is built and its list is read back. The goods
 * collected second, 103, must show first. Tapping that row must start the goods detail screen with
 * 103 as its extra.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** my collected goods come from the server, latest first; a row opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class ActMyCollectionTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Posts straight to the collect endpoint without the UI, so the screen starts with known data.
     * Any response code other than 200 fails the test before the screen is built.
     */
    private void collect(String token, int goodsId) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + "/goods/collectGoods")
                .header("token", token).post(new FormBody.Builder().add("goodsId", String.valueOf(goodsId)).build()).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_goods_desc)).getText().toString();
    }

    @Test
    public void listsTheCollectionAndOpensAGoods() throws Exception {
        UserInfo me = backend.login("13700006666");
        collect(me.getToken(), 101);
        collect(me.getToken(), 103);

        ActMyCollection page = Robolectric.buildActivity(ActMyCollection.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The child count shows both rows are bound; the settle after it lets the row text fill in
        // before it is read.
        waitFor(() -> list.getChildCount() == 2);
        settle(500);
        assertEquals("丝绒哑光口红", name(list.getChildAt(0)));
        assertEquals("玻尿酸补水面膜 10片装", name(list.getChildAt(1)));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the goods collected last, so the extra must be 103, not 101.
        assertEquals(103, open.getSerializableExtra("parameter_one"));
    }
}
