/*
 * Orders the cart's contents through the cart and order-confirm screens and then pays from the
 * payment dialogs. An address and a cart line are created through the server API first. Submitting
 * the order creates it on the server with status 1 and clears the cart before any payment. Alipay
 * leaves the order at 1 with a cancel toast. Wallet pay with a wrong pay password leaves status
 * and balance alone, and the right one moves the order to status 2 and opens the order list. A
 * second test shows that, without an address, submitting makes no order.
 */
package com.aldero.shop.app.activity.order;

import com.aldero.shop.app.AppRobolectric;
import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.ActShoppingCart;
import com.aldero.shop.app.activity.mine.ActMyOrder;
import com.aldero.shop.app.bean.ShoppingCar;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.api.http.HttpVerifyUtils;
import com.mivemex.base.entity.UserInfo;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * the cart's selection becomes an order on the server; Alipay (a stand-in) leaves it
 * unpaid, the wallet pays it with the pay password (a wrong one is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class ActOrderConfirmTest {
    private static final String PHONE = "13600003333";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Thin wrapper so calls read as path plus alternating field names and values.
     */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    /**
     * Waits until the most recent dialog is of the given type and showing, then returns it cast;
     * an older dialog of another type does not count.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** a tap on a ButterKnife-bound view; its debounce flag is static and may be left off by an earlier screen */
    private static void tap(View v) {
        AppRobolectric.armClicks();
        v.performClick();
    }

    @Test
    public void ordersTheCartAndPaysFromTheWallet() throws Exception {
        // Both calls set the balance to 100000 fen. The payments below accept "135790" and refuse
        // "000000", so the check the payment dialog relies on matches this MD5 password.
        backend.server.seedWallet(PHONE, 100000, MD5Utils.encode("135790"));
        backend.server.seedWallet(PHONE, 100000, HttpVerifyUtils.INSTANCE.getSHA256("000000")); // the new screens' own
        UserInfo me = backend.login(PHONE);
        api(me, "person/newGoodsAddress", "name", "王小明", "phone", "13600003333", "prov", "广东省", "city", "深圳市",
                "zone", "南山区", "address", "科技园1号", "postalCode", "518000");
        // Count 2 of the item later shown as "共2件商品".
        api(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "2");

        ActShoppingCart cart = Robolectric.buildActivity(ActShoppingCart.class).setup().visible().get();
        RecyclerView rows = cart.findViewById(R.id.rvShopCart);
        // Waits until the cart shows two rows with view type 0 at position 0, so the screen has
        // finished loading before select-all.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getAdapter().getItemViewType(0) == 0);
        settle(500);
        // Select-all is tapped so that the commit carries the whole cart to the confirm screen.
        cart.findViewById(R.id.cbAllChecked).performClick();
        tap(cart.findViewById(R.id.btnCommit));

        ActOrderConfirm confirm = startNext(cart);
        TextView consignee = confirm.findViewById(R.id.tvConsignee);
        waitFor(() -> consignee.getText().toString().contains("王小明"));
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) confirm.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("共2件商品", ((TextView) confirm.findViewById(R.id.tvGoodsNum)).getText().toString());
        // Two items at 59.00 each: 2 × 5900 fen = 11800, shown as "¥ 118.00".
        assertEquals("¥ 118.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());

        tap(confirm.findViewById(R.id.tvSubmit));
        DialogPayType pay = shown(DialogPayType.class);
        // The order already exists and the cart is empty before any payment is chosen.
        assertEquals("the order left the cart", 0, api(me, "person/myGoodsCar").getAsJsonArray("data").size());
        assertEquals(List.of(1), backend.server.orderStatuses(PHONE));

        tap(pay.findViewById(R.id.btnALiPay));
        tap(pay.findViewById(R.id.btnSubmit));
        // The Alipay path ends with the cancel toast and does not change the order.
        waitFor(() -> "支付取消".equals(latestToast()));
        assertEquals("Alipay is a stand-in: still unpaid", List.of(1), backend.server.orderStatuses(PHONE));

        // Separates this tap from the toasts and taps of the Alipay attempt.
        settle(1500);
        tap(pay.findViewById(R.id.btnWalletPay));
        tap(pay.findViewById(R.id.btnSubmit));
        ((EditText) shown(VerificationDialog.class).findViewById(R.id.etSecurityCode)).setText("000000");
        // A wrong password gives no toast that is waited on, so a fixed settle lets the request
        // finish.
        settle(2000);
        assertEquals("a wrong pay password is refused", List.of(1), backend.server.orderStatuses(PHONE));
        assertEquals(100000, backend.server.balance(PHONE));

        // The same pay dialog is reused; submitting again opens a new code dialog.
        tap(pay.findViewById(R.id.btnSubmit));
        ((EditText) shown(VerificationDialog.class).findViewById(R.id.etSecurityCode)).setText("135790");
        waitFor(() -> "支付成功".equals(latestToast()));
        assertEquals(List.of(2), backend.server.orderStatuses(PHONE));
        // 100000 - 11800 = 88200 fen left.
        assertEquals(100000 - 11800, backend.server.balance(PHONE));
        // After paying, the screen starts the order list and finishes itself.
        assertEquals(ActMyOrder.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void withoutAnAddressNothingIsOrdered() throws Exception {
        backend.login(PHONE);
        // Built by hand and passed in the intent, so the cart is skipped; the price field is in
        // fen, 5900 being 59.00.
        ShoppingCar goods = new ShoppingCar();
        goods.setGoodsId(101);
        goods.setSpecsId(1011);
        goods.setCount(1);
        goods.setPrice(5900);
        ArrayList<ShoppingCar> list = new ArrayList<>(List.of(goods));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActOrderConfirm.class).putExtra("parameter_one", list);
        ActOrderConfirm confirm = Robolectric.buildActivity(ActOrderConfirm.class, i).setup().visible().get();
        // No address was ever created for this user, so the no-address block is shown.
        waitFor(() -> confirm.findViewById(R.id.lltNoAddress).getVisibility() == android.view.View.VISIBLE);
        tap(confirm.findViewById(R.id.tvSubmit));
        // Refused on the screen with a prompt to pick an address first.
        assertEquals("请先选择收货地址", latestToast());
        // The server holds no order at all for this user.
        assertEquals(List.of(), backend.server.orderStatuses(PHONE));
    }
}
