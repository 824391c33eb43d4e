/*
 * Exercises the order list screen, whose pager holds one list fragment per status tab. The fixture
 * makes one unpaid order and one shipped order. The all tab must list the shipped one first, and
 * the to-pay tab only the unpaid one. Card actions then cancel, confirm and delete, and each is
 * checked against the server's status. A second test calls the order endpoints directly to see
 * each refusal for an order in the wrong state.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** my orders by status; cancel, confirm receipt and delete from a card change the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class ActMyOrderTest {
    private static final String PHONE = "13600004441";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Switches the pager to the tab and settles so its fragment has a view, then reads the list
     * from that fragment.
     */
    private static RecyclerView list(ActMyOrder screen, int page) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        settle(300);
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return v.findViewById(R.id.recycler_view);
    }

    /** the card at a position, laid out */
    private static View card(RecyclerView rv, int position) {
        // Measures and lays out the list at a fixed 720 by 4000, so the view holders for the
        // asserted positions exist. Without a layout pass, findViewHolderForAdapterPosition can
        // return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsByStatusAndActsFromTheCards() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String unpaid = shop.order(101, 1011, 1);
        String shipped = shop.shipped(102, 1021, 1);

        ActMyOrder screen = Robolectric.buildActivity(ActMyOrder.class).setup().visible().get();
        RecyclerView all = list(screen, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        View first = card(all, 0);
        assertEquals("订单号：" + shipped, text(first, R.id.tvOrderNo));
        assertEquals("已发货", text(first, R.id.tvOrderStatus));
        assertEquals("确认收货", text(first, R.id.tvConfirmation));
        assertEquals("待支付", text(card(all, 1), R.id.tvOrderStatus));

        RecyclerView toPay = list(screen, 1);
        waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        assertEquals("订单号：" + unpaid, text(card(toPay, 0), R.id.tvOrderNo));

        // cancel the unpaid order from its card
        list(screen, 0);
        // On an unpaid card, the tvLogistics button cancels the order.
        card(all, 1).findViewById(R.id.tvLogistics).performClick();
        waitFor(() -> "已取消".equals(latestToast()));
        assertEquals(6, shop.status(unpaid));
        // Right after the cancel, the card leaves the list, so one remains. The reload after the
        // next action brings the order back as cancelled.
        assertEquals(1, all.getAdapter().getItemCount());

        // confirm the receipt of the shipped one; the list reloads with the new states
        settle(1500);
        card(all, 0).findViewById(R.id.tvConfirmation).performClick();
        // Confirming receipt reloads the list, so the count is 2 again: the completed order comes
        // first and the cancelled one second.
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        assertEquals(4, shop.status(shipped));
        waitFor(() -> "已完成".equals(text(card(all, 0), R.id.tvOrderStatus)));
        View cancelled = card(all, 1);
        assertEquals("订单已取消", text(cancelled, R.id.tvOrderStatus));

        // delete the cancelled one
        settle(1500);
        cancelled.findViewById(R.id.tvOrderDel).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        // After the delete, only the completed order is left, with status 4.
        assertEquals(List.of(4), backend.server.orderStatuses(PHONE));
    }

    @Test
    public void theServerRefusesActionsTheOrderIsNotIn() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String paid = shop.paid(101, 1011, 1);
        // Each call aims at the paid order, status 2, with an action its state does not allow:
        // ending needs a shipped order, cancelling needs an unpaid one and removing needs a
        // finished one. An unknown order number and an unknown status filter are refused too, and
        // the order keeps status 2.
        assertEquals("订单不是待收货状态", shop.api("order/endOrder", "orderNo", paid).get("msg").getAsString());
        assertEquals("只能取消待支付的订单", shop.api("order/delOrder", "orderNo", paid).get("msg").getAsString());
        assertEquals("订单未完成，不能删除", shop.api("order/removeOrder", "orderNo", paid).get("msg").getAsString());
        assertEquals("订单不存在", shop.api("order/getOrderDetail?orderNo=1").get("msg").getAsString());
        assertTrue(shop.api("order/getOrder?status=9").get("code").getAsInt() != 0);
        assertEquals(List.of(2), backend.server.orderStatuses(PHONE));
    }
}
