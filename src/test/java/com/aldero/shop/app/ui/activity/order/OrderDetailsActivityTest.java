package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.clickText;
import static com.aldero.shop.app.OrderFixture.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** an order's detail from the server and its actions: confirm receipt, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    private static final String PHONE = "13600004446";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * The order number goes in PageArgKey and the list type in PageArgKey1; an empty number makes
     * the page finish at once, as the last test shows.
     */
    static OrderDetailsActivity open(String no, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("PageArgKey", no).putExtra("PageArgKey1", type);
        return Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().visible().get();
    }

    /** the page, laid out at phone size so the lists in it have their rows */
    static View content(OrderDetailsActivity d) {
        View decor = d.getWindow().getDecorView();
        OrderFixture.layout(decor);
        return decor;
    }

    /** confirms the dialog an action opened */
    static void confirm(OrderDetailsActivity d) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm button is found by the app's own OK string resource, so the match follows
        // the app's wording.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), d.getString(R.string.res_ok));
    }

    @Test
    public void confirmsTheReceiptOfAShippedOrder() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.shipped(101, 1011, 2);

        OrderDetailsActivity detail = open(no, 3);
        // The order number line appears only after the detail has loaded from the server.
        waitFor(() -> findText(content(detail), "订单编号：" + no) != null);
        assertNotNull(findText(content(detail), "广东省 深圳市南山区科技园1号"));
        assertNotNull(findText(content(detail), "王小明   " + PHONE));
        // Two items of goods 101 show a total of 118.00.
        assertTrue(findText(content(detail), "¥118.00 ") != null);

        clickText(content(detail), "确认收货");
        confirm(detail);
        waitFor(() -> findText(content(detail), "去评价") != null);
        // Confirming receipt moves the order to status 4 and swaps the action for the evaluate
        // button.
        assertEquals(4, shop.status(no));
        assertNotNull(findText(content(detail), "待评价"));
    }

    @Test
    public void cancelsThenDeletesAnUnpaidOrder() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.order(101, 1011, 1);

        OrderDetailsActivity detail = open(no, 1);
        waitFor(() -> findText(content(detail), "取消订单") != null);
        assertNotNull(findText(content(detail), "去支付"));
        clickText(content(detail), "取消订单");
        confirm(detail);
        waitFor(() -> findText(content(detail), "删除订单") != null);
        // Cancelling sets status 6 and brings up the delete action.
        assertEquals(6, shop.status(no));

        settle(1500);
        clickText(content(detail), "删除订单");
        confirm(detail);
        waitFor(detail::isFinishing);
        // After deletion the user has no orders, and the detail API reports the order as missing.
        assertEquals(List.of(), backend.server.orderStatuses(PHONE));
        assertEquals("订单不存在", shop.api("api2/order/getOrderInfo?relationId=" + no).get("msg").getAsString());
    }

    @Test
    public void anEmptyOrderIdClosesThePage() {
        assertTrue(open("", 0).isFinishing());
    }
}
