/*
 * Opens the apply-refund page with the order as the app's own OrderInfo model, built from the
 * server's order JSON, and exercises the page's checks before a request reaches the server. For a
 * paid order, type 1 opens a refund-only form that needs a reason picked from a popup; the stored
 * request carries that reason and the one-item price. For a shipped order the type-choice page
 * leads to the return form, which demands the goods state before either submitting or choosing a
 * reason.
 */
package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.clickText;
import static com.aldero.shop.app.OrderFixture.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivemex.base.entity.OrderInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** after-sale requests: a refund of a paid order; the goods state and reason checks. */
@RunWith(RobolectricTestRunner.class)
public class OrderApplyRefundActivityTest {
    private static final String PHONE = "13600004449";
    @Rule public final ServerRule backend = new ServerRule();

    /** the order as the app's OrderInfo reads it from the server */
    private static OrderInfo order(OrderFixture shop, String no) throws Exception {
        // Gson maps the server's order JSON onto the app's OrderInfo, so the page receives a
        // server-shaped order rather than a hand-built one.
        return new Gson().fromJson(shop.newOrder(no), OrderInfo.class);
    }

    /**
     * Waits for the latest dialog to show and returns its root view for text searches.
     */
    private static View popup() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void asksForARefundOfAPaidOrder() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.paid(101, 1011, 1);

        // as the detail's "退款" opens it for a paid order (type 1: refund only)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderApplyRefundActivity.startActivity(host, order(shop, no), 1);
        OrderApplyRefundActivity refund = startNext(host);
        assertEquals("申请退款", refund.getToolbarTitle());

        refund.findViewById(R.id.tvApplyRefundSubmit).performClick();
        assertEquals("请设置退货原因", latestToast());

        settle(1500);
        refund.findViewById(R.id.itemRefundReason).performClick();
        View pop = popup();
        // The reason list is laid out first so its rows exist before clickText searches them.
        layout(pop.findViewById(R.id.tv_custom_service_pop_info));
        clickText(pop, "少件/漏发");
        clickText(pop, "确定");
        settle(1500);
        refund.findViewById(R.id.tvApplyRefundSubmit).performClick();
        waitFor(() -> "申请售后成功".equals(latestToast()));
        assertTrue(refund.isFinishing());

        JsonObject sale = shop.newOrder(no).getAsJsonObject("orderAftermarket");
        assertEquals(1, sale.get("status").getAsInt());
        assertEquals(1, sale.get("type").getAsInt());
        assertEquals("少件/漏发", sale.get("reason").getAsString());
        // One item of goods 101 gives an expected refund of 59.0.
        assertEquals(59.0, sale.get("expectMoney").getAsDouble(), 0);
        // While one request is open, the server refuses another for the same order.
        assertEquals("a second request is refused", "该订单售后处理中", shop.api("api2/order/applyAfterSale",
                "relationId", no, "type", "1", "arrival", "0", "reason", "不想要了").get("msg").getAsString());
    }

    @Test
    public void aReturnNeedsTheGoodsStateFirst() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.shipped(101, 1011, 1);

        // as the detail's "退款" opens the type choice for a shipped order
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderApplySaleActivity.startActivity(host, order(shop, no));
        OrderApplySaleActivity type = startNext(host);
        clickText(type.getWindow().getDecorView(), "我要退款退货");
        OrderApplyRefundActivity refund = startNext(type);
        assertEquals("申请退货退款", refund.getToolbarTitle());

        refund.findViewById(R.id.tvApplyRefundSubmit).performClick();
        assertEquals("请先设置货物状态", latestToast());
        settle(1500);
        refund.findViewById(R.id.itemRefundReason).performClick();
        // Choosing a reason is blocked by the same goods-state check as submitting.
        assertEquals("the reason needs the goods state too", "请先设置货物状态", latestToast());
        // The server keeps the rule too: a fresh paid, unshipped order cannot get a type 0 return
        // request.
        assertEquals("未发货的订单只能申请退款", shop.api("api2/order/applyAfterSale", "relationId", shop.paid(101, 1011, 1),
                "type", "0", "arrival", "0", "reason", "不想要了").get("msg").getAsString());
    }
}
