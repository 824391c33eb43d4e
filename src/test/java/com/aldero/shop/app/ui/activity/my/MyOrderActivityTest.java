/*
 * Checks the order list screen against the test server. An OrderFixture logs a phone in and
 * creates one unpaid and one paid order, and the activity is built directly with PageArgKey 1.
 * Each pager page is an OrderListFragment taken from the pager's adapter, and rows lays out its
 * RecyclerView so view holders can be read by adapter position. Cancelling the unpaid card through
 * its confirm dialog is checked on the server and in both lists, and tapping a card checks the
 * intent for the detail screen.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.clickText;
import static com.aldero.shop.app.OrderFixture.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.order.OrderDetailsActivity;
import com.aldero.shop.app.ui.fragment.OrderListFragment;
import com.aldero.shop.app.weight.TextUnitPrice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** my orders by status; a card's action (cancel) changes the order on the server; a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private static final String PHONE = "13600004445";
    /**
     * A fresh server per test, so the two orders are the only ones the lists can show.
     */
    @Rule public final ServerRule backend = new ServerRule();

    private static OrderListFragment page(MyOrderActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vpMyOrder);
        // The casts hold only while the pager's adapter is a FragmentPagerAdapter and every page
        // is an OrderListFragment.
        return (OrderListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static RecyclerView rows(OrderListFragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.rvCommonList);
        // The fixture's layout call runs before returning, so findViewHolderForAdapterPosition
        // finds holders instead of null.
        layout(rv);
        return rv;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsByStatusAndCancelsFromACard() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String unpaid = shop.order(301, 3011, 1); // ¥49 and ¥8 freight
        String paid = shop.paid(102, 1021, 1);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("PageArgKey", 1);
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, i).setup().visible().get();
        // PageArgKey 1 opens the screen on pager index 1, the to-pay list read below.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vpMyOrder)).getCurrentItem());

        OrderListFragment toPay = page(screen, 1);
        waitFor(() -> toPay.dataAdapter.getData().size() == 1);
        View card = rows(toPay).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单号:" + unpaid, text(card, R.id.tvOrderNumber));
        assertEquals("待付款", text(card, R.id.tvOrderStatus));
        // The total is the fixture's 49 plus 8 freight, giving 57, shown with two decimals; the
        // discount shows 0.00.
        assertEquals("57.00", ((TextUnitPrice) card.findViewById(R.id.tvOrderGoodsSumPrice)).getPrice());
        assertEquals("0.00", ((TextUnitPrice) card.findViewById(R.id.tvOrderGoodsDiscountsPrice)).getPrice());
        TextView sum = card.findViewById(R.id.tvOrderGoodsSumPrice).findViewById(R.id.tv_custom_price);
        // Only checks that the inner price text has a positive text size, not its content.
        assertTrue("the total is drawn", sum.getTextSize() > 0);

        OrderListFragment all = page(screen, 0);
        waitFor(() -> all.dataAdapter.getData().size() == 2);
        // In the all list the paid order comes first and the unpaid one second, which the cancel
        // check below relies on when reading position 1.
        assertEquals(paid, all.dataAdapter.getData().get(0).getRelationId());
        assertEquals("待发货", text(rows(all).findViewHolderForAdapterPosition(0).itemView, R.id.tvOrderStatus));

        // The cancel button is found by its text on the card, and the confirm button by the app's
        // OK string inside the latest dialog's decor view.
        clickText(card, "取消订单");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.res_ok));
        // the lists reload (event 1007): it leaves "to pay" and shows as cancelled under "all"
        waitFor(() -> toPay.dataAdapter.getData().isEmpty());
        // The server status is read once the to-pay list is empty; the all list is then awaited
        // until its second entry carries the same status 6.
        assertEquals(6, shop.status(unpaid));
        waitFor(() -> all.dataAdapter.getData().size() == 2 && all.dataAdapter.getData().get(1).getStatus() == 6);
        assertEquals("已取消", text(rows(all).findViewHolderForAdapterPosition(1).itemView, R.id.tvOrderStatus));

        // Tapping the paid card must start OrderDetailsActivity with the order's relation id as
        // the string extra PageArgKey. If nothing starts, next is null and the assertion throws.
        rows(all).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, next.getStringExtra("PageArgKey"));
    }
}
