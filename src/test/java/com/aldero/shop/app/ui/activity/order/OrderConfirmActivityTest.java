package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.my.SetPasswordActivity;
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivity;
import com.aldero.shop.app.ui.activity.shop.ShoppingCarActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivemex.base.api.http.HttpVerifyUtils;
import com.mivemex.base.entity.UserInfo;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * the confirmation takes the default address, a coupon and a remark, creates the
 * order from the cart on the server and pays it from the balance with the pay password; without
 * a pay password the set-password page opens; Alipay (a stand-in) leaves the order unpaid; a wrong
 * pay password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
    /** a seed user of the data file, who holds coupons */
    private static final String PHONE = "13800000001";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; returns
     * null if no view in the tree matches.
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

    /**
     * Concatenates the text of every TextView under the view in tree order, so a price split over
     * several views can be checked with contains.
     */
    private static String textIn(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textIn(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** the popup (a dialog) showing the view of this id */
    private static Dialog popupWith(int id) {
        // Checking for the id, not just any showing dialog, keeps the wait from returning an
        // earlier dialog such as the pay popup while the password popup is still opening.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** the cart with goods 101 × 2, everything selected and checked out, as the user does it */
    private OrderConfirmActivity confirmFromCart(UserInfo me, boolean withAddress) throws Exception {
        // With an address, it is saved as the default one, and the helper waits until the
        // confirmation page shows it before returning.
        if (withAddress) {
            backend.call(me, "api2/person/addReceivingAddress", "name", "李雷", "phone", "13800000001", "regionId", "030102",
                    "street", "天河路1号", "defaultAddress", "1");
        }
        backend.call(me, "goods/addGoodsCar", "goodsId", "101", "specsId", "1011", "count", "2");
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().visible().get();
        waitFor(() -> find(cart.findViewById(R.id.rcvShopCartDetails), "美妆护肤") != null);
        View all = cart.findViewById(R.id.cbShopCartAllChecked);
        // The box is held pressed during the click, as a finger tap would leave it.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        // Checkout stays disabled until the selection has been applied, so the click waits for it.
        waitFor(() -> cart.findViewById(R.id.tvShopCartBtnCommit).isEnabled());
        settle(1500);
        cart.findViewById(R.id.tvShopCartBtnCommit).performClick();
        // The next activity is peeked, not consumed, so startNext can still launch it.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = startNext(cart);
        if (withAddress) waitFor(() -> ((TextView) confirm.findViewById(R.id.tvOrderAddress)).getText().toString().contains("天河区"));
        return confirm;
    }

    /** the order made by the confirmation, with the pay popup open */
    private Dialog submit(OrderConfirmActivity confirm) {
        settle(1500);
        confirm.findViewById(R.id.tvOrderDetailsConfirm).performClick();
        // Submitting creates the order on the server before the pay popup appears; the popup is
        // recognised by its confirm button.
        return popupWith(R.id.btn_confirm);
    }

    @Test
    public void ordersWithCouponAndRemarkAndPaysFromTheBalance() throws Exception {
        // The wallet is seeded with a balance of 50000 and the pay password stored as its SHA-256
        // hash.
        backend.server.seedWallet(PHONE, 50000, HttpVerifyUtils.getSHA256("246810"));
        UserInfo me = backend.login(PHONE);
        OrderConfirmActivity confirm = confirmFromCart(me, true);
        TextView address = confirm.findViewById(R.id.tvOrderAddress);
        assertEquals("广东省 广州市天河区天河路1号", address.getText().toString());
        TextView coupon = confirm.findViewById(R.id.tvSelectCouponMsg);
        // The seed user holds two coupons usable on this order.
        waitFor(() -> "可用优惠券2张".equals(coupon.getText().toString()));

        coupon.performClick();
        Dialog coupons = popupWith(R.id.tv_custom_coupon_pop_confirm);
        RecyclerView list = coupons.findViewById(R.id.tv_custom_coupon_pop_info);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.tv_custom_coupon_pop_confirm).performClick();
        // Two of goods 101 cost 118.00, and the first coupon, 10 off over 100, brings the total to
        // 108.00.
        waitFor(() -> "满100减10".equals(coupon.getText().toString()));
        waitFor(() -> textIn(confirm.findViewById(R.id.tvOrderDetailsPrice)).contains("108.00"));

        ((TextView) confirm.findViewById(R.id.tvOrderGoodsRemark)).setText("请尽快发货");
        // The remark counter shows the typed length over the 100-character limit, so 5 characters
        // give 5/100.
        assertEquals("5/100", ((TextView) confirm.findViewById(R.id.tvOrderGoodsRemarkNumber)).getText().toString());

        Dialog pay = submit(confirm);
        // Before payment the order already exists with status 1, and the cart is already empty.
        assertEquals("the order is made, unpaid, and left the cart", List.of(1), backend.server.orderStatuses(PHONE));
        assertEquals(0, backend.call(me, "person/myGoodsCar").getAsJsonArray("data").size());
        pay.findViewById(R.id.btn_confirm).performClick();
        Dialog password = popupWith(R.id.piv_password);
        ((TextView) password.findViewById(R.id.piv_password)).setText("246810");
        waitFor(() -> "支付成功".equals(latestToast()));
        assertEquals(List.of(2), backend.server.orderStatuses(PHONE));
        // The balance is counted in hundredths, so 108.00 takes 10800 off 50000.
        assertEquals(50000 - 10800, backend.server.balance(PHONE));
        assertTrue(confirm.isFinishing());
        // Counts the coupons with status 1; exactly one of the two should have been used.
        int used = 0;
        for (JsonElement c : backend.call(me, "api2/person/getMyCoupon").getAsJsonArray("data")) {
            if (c.getAsJsonObject().get("status").getAsInt() == 1) used++;
        }
        assertEquals("the coupon is used up", 1, used);
    }

    @Test
    public void withoutAnAddressTheOrderWaits() throws Exception {
        UserInfo me = backend.login(PHONE);
        OrderConfirmActivity confirm = confirmFromCart(me, false);
        settle(1000);
        // With no default address, the page shows the pick-address prompt instead.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tvSelectAddress).getVisibility());
        CheckBox coins = confirm.findViewById(R.id.ckUseKDCion);
        coins.setPressed(true);
        coins.performClick();
        assertFalse("the coin box goes back", coins.isChecked());
        settle(1500);
        confirm.findViewById(R.id.tvOrderDetailsConfirm).performClick();
        assertEquals(confirm.getString(R.string.res_select_receive_address_tip), latestToast());
        // The missing address stops submission before any order is made.
        assertEquals(List.of(), backend.server.orderStatuses(PHONE));
    }

    @Test
    public void withoutAPayPasswordItIsSetFirstAndAlipayLeavesItUnpaid() throws Exception {
        UserInfo me = backend.login(PHONE);
        OrderConfirmActivity confirm = confirmFromCart(me, true);
        Dialog pay = submit(confirm);
        pay.findViewById(R.id.btn_confirm).performClick();
        settle(500);
        // The set-password page may be started from the application or from the activity, so both
        // shadows are checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // Choosing the third payment option and confirming closes the page while the order stays
        // at status 1.
        pay.findViewById(R.id.rb_third).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(List.of(1), backend.server.orderStatuses(PHONE));
    }

    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        backend.server.seedWallet(PHONE, 50000, HttpVerifyUtils.getSHA256("246810"));
        UserInfo me = backend.login(PHONE);
        OrderConfirmActivity confirm = confirmFromCart(me, true);
        Dialog pay = submit(confirm);
        pay.findViewById(R.id.btn_confirm).performClick();
        ((TextView) popupWith(R.id.piv_password).findViewById(R.id.piv_password)).setText("111111");
        // A wrong password closes the confirmation too; the order stays unpaid and the balance
        // untouched.
        waitFor(confirm::isFinishing);
        assertEquals("支付密码错误", latestToast());
        assertEquals(List.of(1), backend.server.orderStatuses(PHONE));
        assertEquals(50000, backend.server.balance(PHONE));
    }
    @Test
    public void buysNowFromTheGoodsDetail() throws Exception {
        backend.server.seedWallet(PHONE, 50000, HttpVerifyUtils.getSHA256("246810"));
        UserInfo me = backend.login(PHONE);
        backend.call(me, "api2/person/addReceivingAddress", "name", "李雷", "phone", PHONE, "regionId", "030102",
                "street", "天河路1号", "defaultAddress", "1");
        // The privacy agreement is stored before the goods page opens.
        com.mivemex.base.api.Configs.INSTANCE.savePrivacyAgree(true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("PageArgKey", 101L);
        GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, i).setup().visible().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "玻尿酸补水面膜 10片装") != null);
        settle(1500);
        detail.findViewById(R.id.tvGoodsBugNow).performClick();
        View pop = popupWith(R.id.rcv_add_cart_goods_sku).getWindow().getDecorView();
        settle(300);
        // Taps the first option of the first spec group so the submit has a spec to buy.
        RecyclerView groups = pop.findViewById(R.id.rcv_add_cart_goods_sku);
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rcv_add_cart_item_sku)).getChildAt(0).performClick();
        pop.findViewById(R.id.btn_add_shopping_cart_submit).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The extra defaults to true here, so the check fails both when it is missing and when it
        // is true; buy-now must pass false.
        assertFalse(shadowOf(detail).peekNextStartedActivity().getBooleanExtra("PageArgKey2", true));
        OrderConfirmActivity confirm = startNext(detail);
        waitFor(() -> textIn(confirm.findViewById(R.id.tvOrderDetailsPrice)).contains("59.00"));

        Dialog pay = submit(confirm);
        pay.findViewById(R.id.btn_confirm).performClick();
        ((TextView) popupWith(R.id.piv_password).findViewById(R.id.piv_password)).setText("246810");
        waitFor(() -> "支付成功".equals(latestToast()));
        assertEquals(List.of(2), backend.server.orderStatuses(PHONE));
        // One item at 59.00 takes 5900 off the balance.
        assertEquals(50000 - 5900, backend.server.balance(PHONE));
    }
}
