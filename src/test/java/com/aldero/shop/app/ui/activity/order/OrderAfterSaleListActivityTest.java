package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.clickText;
import static com.aldero.shop.app.OrderFixture.findText;
import static com.aldero.shop.app.OrderFixture.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** my after-sale requests: detail, the return express number, undo and delete, kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderAfterSaleListActivityTest {
    private static final String PHONE = "13600004450";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Waits until the most recent dialog is showing, then clicks its confirm text; it relies on
     * the action's dialog being the latest one created.
     */
    private static void confirmPopup() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static View page(Activity a) {
        return page(a.getWindow());
    }

    /**
     * Measures and lays out the whole decor view so findText can see rows that only exist after
     * layout.
     */
    private static View page(android.view.Window w) {
        View decor = w.getDecorView();
        layout(decor);
        return decor;
    }

    /**
     * The after-sale record attached to the order, read fresh from the server on every call.
     */
    private static JsonObject sale(OrderFixture shop, String no) throws Exception {
        return shop.newOrder(no).getAsJsonObject("orderAftermarket");
    }

    @Test
    public void fillsTheReturnExpressNumberAndDeletesTheFinishedRecord() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.received(101, 1011, 1);
        // Type 0 with arrival 1 on a received order creates a return-and-refund request; the first
        // reviewAfterSale approves it, so the detail offers the express-number button.
        shop.api("api2/order/applyAfterSale", "relationId", no, "type", "0", "arrival", "1", "reason", "质量问题");
        backend.server.reviewAfterSale(no, true);

        OrderAfterSaleListActivity list = Robolectric.buildActivity(OrderAfterSaleListActivity.class).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rvOrderSales);
        waitFor(() -> list.myOrderInfoAdapter.getData().size() == 1);
        layout(rows);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("退货退款", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        row.performClick();
        OrderAfterSaleDetailActivity detail = startNext(list);
        TextView title = detail.findViewById(R.id.tvOrderSaleName);
        waitFor(() -> "商家同意退款退货".equals(title.getText().toString()));
        assertEquals("填写快递单号", ((TextView) detail.findViewById(R.id.btnFillExpressNum)).getText().toString());

        settle(1500);
        detail.findViewById(R.id.btnFillExpressNum).performClick();
        Activity fill = startNext(detail);
        EditText number = fill.findViewById(R.id.tvExpressNumber);
        EditText company = fill.findViewById(R.id.tvExpressCompany);
        settle(1500);
        // The form validates in order: the number is checked before the company, so each empty
        // field gets its own toast.
        fill.findViewById(R.id.tvOrderDetailsConfirm).performClick();
        assertEquals("请填写快递单号", latestToast());
        number.setText("sf1234567");
        settle(1500);
        fill.findViewById(R.id.tvOrderDetailsConfirm).performClick();
        assertEquals("请填写快递公司", latestToast());
        company.setText("顺丰速运");
        settle(1500);
        fill.findViewById(R.id.tvOrderDetailsConfirm).performClick();
        waitFor(fill::isFinishing);
        // The number was typed in lower case and comes back upper-cased.
        assertEquals("SF1234567", sale(shop, no).get("logisticsNum").getAsString());
        assertEquals("顺丰速运", sale(shop, no).get("logisticsCompany").getAsString());

        // the merchant gets the goods back and refunds; the finished record can be deleted
        backend.server.reviewAfterSale(no, true);
        // After the second review the refund lands in the wallet; a fresh list page is opened so
        // it reloads the finished record from the server.
        assertEquals(100000, backend.server.balance(PHONE));
        OrderAfterSaleListActivity again = Robolectric.buildActivity(OrderAfterSaleListActivity.class).setup().visible().get();
        RecyclerView rows2 = again.findViewById(R.id.rvOrderSales);
        waitFor(() -> again.myOrderInfoAdapter.getData().size() == 1);
        layout(rows2);
        clickText(rows2.findViewHolderForAdapterPosition(0).itemView, "删除记录");
        confirmPopup();
        // The row leaves the adapter once the deletion goes through, and the API list then
        // confirms nothing is left on the server.
        waitFor(() -> again.myOrderInfoAdapter.getData().isEmpty());
        assertEquals(0, shop.api("api2/order/getAfterSalesOrder").getAsJsonArray("data").size());
    }

    @Test
    public void undoesARunningRequest() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.paid(101, 1011, 1);
        // Type 1 with arrival 0 on a paid order is a refund-only request, and the server refuses a
        // return express number for it.
        shop.api("api2/order/applyAfterSale", "relationId", no, "type", "1", "arrival", "0", "reason", "不想要了");
        assertEquals("a refund only needs no return", "仅退款的售后无需退货", shop.api("api2/order/fillRefundExpress", "id",
                sale(shop, no).get("id").getAsString(), "logisticsNum", "SF1", "logisticsCompany", "顺丰速运").get("msg").getAsString());

        OrderAfterSaleListActivity list = Robolectric.buildActivity(OrderAfterSaleListActivity.class).setup().visible().get();
        waitFor(() -> list.myOrderInfoAdapter.getData().size() == 1);
        RecyclerView rows = list.findViewById(R.id.rvOrderSales);
        layout(rows);
        clickText(rows.findViewHolderForAdapterPosition(0).itemView, "查看详情");
        OrderAfterSaleDetailActivity detail = startNext(list);
        // The undo button appears only once the detail has loaded the pending request.
        waitFor(() -> findText(page(detail), "撤销售后") != null);
        assertEquals("等待商家处理中", ((TextView) detail.findViewById(R.id.tvOrderSaleName)).getText().toString());
        clickText(page(detail), "撤销售后");
        confirmPopup();
        waitFor(() -> "退款关闭".equals(((TextView) detail.findViewById(R.id.tvOrderSaleName)).getText().toString()));
        // Undoing sets the after-sale status to 5 while the order itself stays at status 2.
        assertEquals(5, sale(shop, no).get("status").getAsInt());
        assertTrue("the order goes on as paid", shop.status(no) == 2);
    }
}
