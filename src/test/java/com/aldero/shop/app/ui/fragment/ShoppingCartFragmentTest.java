/*
 * Checks ShoppingCarActivity's cart screen against the server. Carts are filled through the API
 * with backend.call, the screen is driven by taps, and serverCart reads the stored rows back after
 * each change. Check boxes are ticked with press. Labels, prices and dialog buttons are found by
 * their text with find and textIn, because the rows are nested in RecyclerViews. Each test logs a
 * phone number in with backend.login and uses the returned UserInfo for its API calls; the
 * sold-out test adds a second session that buys a spec out.
 */
package com.aldero.shop.app.ui.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.order.OrderConfirmActivity;
import com.aldero.shop.app.ui.activity.shop.ShoppingCarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.OrderInfo;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * the cart shows the server's rows by category; counts and deletes are kept on the
 * server; the selection's price comes from the server's preview and checking out opens the order
 * confirmation with the selected goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Sends the call as the given user; fields are name and value pairs, in that order.
     */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    /** the counts of the cart rows on the server, newest first */
    private String serverCart(UserInfo me) {
        StringBuilder sb = new StringBuilder();
        JsonArray rows;
        // The checked exception is rethrown unchecked so serverCart can be used inside the waitFor
        // conditions; an empty cart yields an empty string after trim, which the last test waits
        // for.
        try {
            rows = api(me, "person/myGoodsCar").getAsJsonArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            sb.append(o.get("goodsId").getAsInt()).append('x').append(o.get("count").getAsInt()).append(' ');
        }
        return sb.toString().trim();
    }

    /** taps a check box as a finger does (the screen reacts to pressed taps only) */
    private static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /**
     * Depth-first, it returns the first view whose text equals the given string, or null, so it
     * serves both to wait for a label to appear and to wait for it to go.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String text(ShoppingCarActivity a, int id) {
        return textIn(a.findViewById(id));
    }

    /**
     * Joins the text of a view and all its descendants in child order, so a price split across
     * several TextViews still matches contains.
     */
    private static String textIn(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textIn(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void editsTheCartOnTheServerAndChecksOutTheSelection() throws Exception {
        UserInfo me = backend.login("13600004444");
        // Goods 101 is added first, so 202 is the newest row and its group leads the list.
        api(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "2");
        api(me, "goods/addGoodsCar", "goodsId", "202", "specsId", "2021", "count", "1");

        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().visible().get();
        RecyclerView groups = cart.findViewById(R.id.rcvShopCartDetails);
        waitFor(() -> find(groups, "美妆护肤") != null && find(groups, "数码配件") != null);

        // Ticking all gives the button's count 3, the sum of the counts 2 + 1 rather than the two
        // rows, and the server's preview prices the selection at 157.00.
        press(cart.findViewById(R.id.cbShopCartAllChecked));
        waitFor(() -> textIn(cart.findViewById(R.id.tvShopCartPayPrice)).contains("157.00"));
        assertEquals("去结算(3)", text(cart, R.id.tvShopCartBtnCommit));

        // newest first: the group of goods 202 (数码配件) leads
        View firstRow = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rcv_item_shop_cart_classify_goods)).getChildAt(0);
        ViewGroup picker = firstRow.findViewById(R.id.cl_item_shop_cart_number);
        // The picker's third child raises the 202 row from 1 to 2, as the server readback shows,
        // and the preview total rises from 157.00 to 196.00.
        picker.getChildAt(2).performClick();
        waitFor(() -> serverCart(me).equals("202x2 101x2"));
        waitFor(() -> textIn(cart.findViewById(R.id.tvShopCartPayPrice)).contains("196.00"));

        // in 管理 mode, only the goods of the second group ticked and deleted after the confirmation
        settle(1500);
        find(cart.getWindow().getDecorView(), "管理").performClick();
        // All rows were ticked, so pressing the 202 row's box unticks it and leaves only 101
        // selected for deletion.
        press(firstRow.findViewById(R.id.ck_item_shop_cart_select));
        cart.findViewById(R.id.tvShopCartDelete).performClick();
        // Nothing is deleted until the dialog is confirmed; its text and its 确定 button are found
        // in the latest dialog's decor view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认将商品删除吗"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> serverCart(me).equals("202x2"));
        waitFor(() -> find(groups, "美妆护肤") == null);
        assertTrue("the goods kept stays on screen", find(groups, "数码配件") != null);

        // check out what is left, ticked again
        settle(1500);
        // 完成 leaves manage mode, and the first group is fetched again from groups after the delete
        // so that its remaining row, 202, can be ticked.
        find(cart.getWindow().getDecorView(), "完成").performClick();
        press(((RecyclerView) groups.getChildAt(0).findViewById(R.id.rcv_item_shop_cart_classify_goods)).getChildAt(0)
                .findViewById(R.id.ck_item_shop_cart_select));
        waitFor(() -> cart.findViewById(R.id.tvShopCartBtnCommit).isEnabled());
        cart.findViewById(R.id.tvShopCartBtnCommit).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // The started intent is only peeked, not consumed, so each read below sees the same
        // intent.
        OrderInfo order = shadowOf(cart).peekNextStartedActivity().getParcelableExtra("PageArgKey");
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(cart).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order.getOrders().size());
        assertEquals(202L, order.getOrders().get(0).getTmmgId());
        assertEquals(2, order.getOrders().get(0).getCount());
        assertTrue(shadowOf(cart).peekNextStartedActivity().getBooleanExtra("PageArgKey2", false));
    }

    /** goods whose spec another shopper bought out are cleared with 清空失效商品 */
    @Test
    public void clearsTheSoldOutGoods() throws Exception {
        UserInfo me = backend.login("13600004445");
        api(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "1");
        api(me, "goods/addGoodsCar", "goodsId", "501", "specsId", "5013", "count", "1");
        // A second session for another user. createOrder needs an address id, so an address is
        // saved first and its id is read from the first entry of the list.
        UserInfo other = backend.session("13600004446");
        backend.call(other, "person/newGoodsAddress", "name", "王小明", "phone", "13600004446", "prov", "广东省",
                "city", "深圳市", "zone", "南山区", "address", "科技园1号", "postalCode", "518000");
        String address = backend.call(other, "person/getUserGoodsAddress").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Buying 60 of spec 5013 leaves goods 501 in this user's cart as sold out, which brings up
        // 清空失效商品.
        backend.call(other, "order/createOrder", "goodsId", "501", "specsId", "5013", "count", "60", "addressId", address);

        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().visible().get();
        RecyclerView groups = cart.findViewById(R.id.rcvShopCartDetails);
        waitFor(() -> find(groups, "清空失效商品") != null);
        find(groups, "清空失效商品").performClick();
        // Clearing removes only the sold-out 501 row on the server and keeps 101x1.
        waitFor(() -> serverCart(me).equals("101x1"));
        waitFor(() -> find(groups, "清空失效商品") == null);
    }

    @Test
    public void anEmptySelectionOpensNothingAndARowDeletesItself() throws Exception {
        UserInfo me = backend.login("13600004444");
        api(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "1");
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().visible().get();
        waitFor(() -> find(cart.findViewById(R.id.rcvShopCartDetails), "美妆护肤") != null);
        settle(500);
        // Nothing is ticked, so the checkout tap must start no activity; getNextStartedActivity
        // returns null when none was started.
        cart.findViewById(R.id.tvShopCartBtnCommit).performClick();
        settle(1000);
        assertNull(shadowOf(cart).getNextStartedActivity());

        // findViewById on the group list returns the first nested goods list, the only one here.
        RecyclerView goods = cart.findViewById(R.id.rcvShopCartDetails).findViewById(R.id.rcv_item_shop_cart_classify_goods);
        // The row's own delete button goes through the same confirmation dialog as the manage-mode
        // delete.
        goods.getChildAt(0).findViewById(R.id.tv_item_shop_cart_del).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> serverCart(me).isEmpty());
        waitFor(() -> find(cart.findViewById(R.id.rcvShopCartDetails), "美妆护肤") == null);
    }
}
