/*
 * Checks the cart screen against rows the test first adds on the server through the old API. Two
 * goods are added and the activity is opened. The total is read after selecting all, and the edit
 * toggle is then used to delete the selection. The last assertion lists the server's cart, so the
 * deletion is proven on the server and not only in the adapter.
 */
package com.aldero.shop.app.fragment;

import com.aldero.shop.app.AppRobolectric;
import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.ActShoppingCart;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the cart shows the server's rows with their total; deleting the selection empties it on the server. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** a call of the old API as the logged-in user; GET when no fields are given */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    /** a tap on a ButterKnife-bound view; its debounce flag is static and may be left off by an earlier screen */
    private static void tap(View v) {
        AppRobolectric.armClicks();
        v.performClick();
    }

    @Test
    public void showsTheCartAndDeletesTheSelection() throws Exception {
        UserInfo me = backend.login("13600002222");
        // Goods with counts 2 and 1 make the adapter report three items, which the wait below
        // expects.
        api(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "2");
        api(me, "goods/addGoodsCar", "goodsId", "202", "specsId", "2021", "count", "1");

        ActShoppingCart cart = Robolectric.buildActivity(ActShoppingCart.class).setup().visible().get();
        RecyclerView rows = cart.findViewById(R.id.rvShopCart);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        settle(500);

        CheckBox all = cart.findViewById(R.id.cbAllChecked);
        all.performClick();
        assertEquals("2 × 59.00 + 39.00", "¥ 157.00", ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString());
        // Two taps on the right title text enter and leave edit mode. The total must then be back
        // at zero, so leaving edit mode drops the selection.
        cart.findViewById(R.id.text_right).performClick();
        cart.findViewById(R.id.text_right).performClick();
        assertEquals("edit and back clears the selection and its total", "¥ 0.00", ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString());

        // Enters edit mode again with nothing selected, so the delete tap may only warn and must
        // leave the rows alone.
        cart.findViewById(R.id.text_right).performClick();
        tap(cart.findViewById(R.id.tvDelGoods));
        assertEquals("请先选择要删除的商品", latestToast());

        all.performClick();
        tap(cart.findViewById(R.id.tvDelGoods));
        // After the delete, the adapter falls from three items to two and the server's cart list
        // is empty.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(0, api(me, "person/myGoodsCar").getAsJsonArray("data").size());
    }
}
