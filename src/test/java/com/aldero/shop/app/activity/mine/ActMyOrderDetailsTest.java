/*
 * Drives the order detail screen through an order's life against the test server. Each order comes
 * from OrderFixture and is found in the order list. It is parsed into the OrderInfo the list would
 * hand over and passed in the intent. Each stage opens or reuses the screen and checks its labels
 * against the server's order status. The first test pays from the wallet, ships the order,
 * confirms receipt and asks for after-sale. The second shows that a balance below the price ends
 * in a confirm dialog and charges nothing.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.OrderInfo;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** an order's detail from the server; pay, confirm receipt and after-sale move it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ActMyOrderDetailsTest {
    private static final String PHONE = "13600004442";
    @Rule public final ServerRule backend = new ServerRule();

    /** the list's card of the order, as OrderFragment passes it */
    private static OrderInfo card(OrderFixture shop, String no) throws Exception {
        // Scans the whole list response rather than fetching one order, so the card holds exactly
        // the fields the list endpoint returns. An order number that is absent ends in an
        // AssertionError.
        for (JsonElement e : shop.api("order/getOrder").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(no)) return new Gson().fromJson(e, OrderInfo.class);
        }
        throw new AssertionError("no order " + no);
    }

    private static ActMyOrderDetails open(OrderInfo info) {
        // Builds a fresh activity on each call, so later stages see what the screen derives from
        // the server's current status.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderDetails.class).putExtra("parameter_one", info);
        return Robolectric.buildActivity(ActMyOrderDetails.class, i).setup().visible().get();
    }

    /**
     * The dialog once it is on screen. The looper runs once more before the next tap: the tap that
     * opened it turned ButterKnife's one-click-at-a-time flag off, and only a posted task turns it on.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        settle(100);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(ActMyOrderDetails d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void paysConfirmsAndAsksForAfterSale() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.order(101, 1011, 2);

        ActMyOrderDetails detail = open(card(shop, no));
        // The order number is set only once the detail request has answered, so it marks the
        // screen as loaded.
        waitFor(() -> no.equals(text(detail, R.id.tvOrderNum)));
        assertEquals("王小明", text(detail, R.id.tvConsignee));
        assertEquals("广东省深圳市南山区科技园1号", text(detail, R.id.tvAddress));
        assertEquals("支付订单", text(detail, R.id.btnConfirmation));
        assertEquals("an unpaid order is not deleted", View.GONE, detail.findViewById(R.id.btnDel).getVisibility());

        // Paying opens the pay-type dialog, and wallet pay then asks for the pay password. Setting
        // the password text is enough to submit the payment, and no further tap follows it.
        detail.findViewById(R.id.btnConfirmation).performClick();
        DialogPayType pay = shown(DialogPayType.class);
        pay.findViewById(R.id.btnWalletPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        ((EditText) shown(VerificationDialog.class).findViewById(R.id.etSecurityCode)).setText(OrderFixture.PAY_PASSWORD);
        waitFor(() -> "支付成功".equals(latestToast()));
        assertEquals(2, shop.status(no));
        // Two units of goods 1011 come to 11800, so a starting balance of 100000 must drop to
        // 88200.
        assertEquals(100000 - 11800, backend.server.balance(PHONE));
        assertEquals("待发货", text(detail, R.id.btnLogistics));

        // The server ships the order directly, and a new screen is built from a fresh card so it
        // loads the shipped state.
        backend.server.shipOrder(no, "SF");
        ActMyOrderDetails shipped = open(card(shop, no));
        waitFor(() -> no.equals(text(shipped, R.id.tvOrderNum)));
        assertEquals("确认收货", text(shipped, R.id.btnConfirmation));
        shipped.findViewById(R.id.btnConfirmation).performClick();
        waitFor(() -> "申请售后".equals(text(shipped, R.id.btnConfirmation)));
        assertEquals(4, shop.status(no));
        // A third screen for the same order shows its goods rows; once the order is received, the
        // row action offers an evaluation.
        RecyclerView goods = open(card(shop, no)).findViewById(R.id.recycler_view);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("评价", ((TextView) goods.getChildAt(0).findViewById(R.id.tvAction)).getText().toString());

        // After settle(1500), the same button, now labelled for after-sale, is tapped on the
        // second screen.
        settle(1500);
        shipped.findViewById(R.id.btnConfirmation).performClick();
        waitFor(() -> "申请售后中".equals(text(shipped, R.id.btnLogistics)));
        assertEquals("the after-sale status shows", View.VISIBLE, shipped.findViewById(R.id.btnLogistics).getVisibility());
        // Back must return RESULT_OK with the new status 6, which the caller can apply to its
        // card. The server's after-sale record has status 1, and the list endpoint reports 6 as
        // well.
        shipped.onBackPressed();
        assertEquals("back reports the change", Activity.RESULT_OK, shadowOf(shipped).getResultCode());
        assertEquals("back returns the new status", 6, shadowOf(shipped).getResultIntent().getIntExtra("result", 0));
        assertEquals(1, shop.newOrder(no).getAsJsonObject("orderAftermarket").get("status").getAsInt());
        assertEquals("the running after-sale shows in the list", 6, card(shop, no).getStatus());
    }

    @Test
    public void aBalanceBelowThePriceAsksForARechargeFirst() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.order(101, 1011, 1);
        // A wallet of 100 is below the price of one unit, so wallet pay must not go through.
        backend.server.seedWallet(PHONE, 100, MD5Utils.encode(OrderFixture.PAY_PASSWORD));
        backend.login(PHONE);

        ActMyOrderDetails detail = open(card(shop, no));
        waitFor(() -> no.equals(text(detail, R.id.tvOrderNum)));
        detail.findViewById(R.id.btnConfirmation).performClick();
        DialogPayType pay = shown(DialogPayType.class);
        pay.findViewById(R.id.btnWalletPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        // A confirm dialog appears instead of the password dialog, and it is still the latest
        // dialog after the settle. The order stays at status 1, the balance is untouched and no
        // after-sale record exists.
        shown(DefaultConfirmDialog.class);
        settle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultConfirmDialog);
        assertEquals(1, shop.status(no));
        assertEquals(100, backend.server.balance(PHONE));
        assertNull(shop.newOrder(no).get("orderAftermarket"));
    }
}
