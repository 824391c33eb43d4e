/*
 * Checks the logistics screen, which is opened with an order number and an empty second extra. A
 * paid order is shipped on the server with a company code. The screen must show the state,
 * company, waybill, phone and a two-entry trace. After the user ends the order, a new screen shows
 * it signed with a third entry. An order never shipped leaves the company, state and waybill
 * empty.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the logistics of a shipped order: state, company, waybill and the trace, signed once received. */
@RunWith(RobolectricTestRunner.class)
public class ActMyOrderLogisticsTest {
    private static final String PHONE = "13600004443";
    @Rule public final ServerRule backend = new ServerRule();

    private static ActMyOrderLogistics open(String no) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderLogistics.class)
                .putExtra("parameter_one", no).putExtra("parameter_two", "");
        return Robolectric.buildActivity(ActMyOrderLogistics.class, i).setup().visible().get();
    }

    private static String text(ActMyOrderLogistics a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShipmentAndItsSigning() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.paid(101, 1011, 1);
        backend.server.shipOrder(no, "ZT");

        ActMyOrderLogistics logistics = open(no);
        waitFor(() -> "在途中".equals(text(logistics, R.id.tvLogisticsStatus)));
        assertEquals("中通快递", text(logistics, R.id.tvCompany));
        // Only the prefix is checked, and it matches the company code passed to shipOrder.
        assertTrue(text(logistics, R.id.tvWaybillNum).startsWith("ZT"));
        assertEquals("95311", text(logistics, R.id.tvOfficialTel));
        assertEquals(2, ((RecyclerView) logistics.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Ending the order through the API adds the signing entry, and a new screen is built to
        // load it.
        shop.api("order/endOrder", "orderNo", no);
        ActMyOrderLogistics signed = open(no);
        waitFor(() -> "已签收".equals(text(signed, R.id.tvLogisticsStatus)));
        assertEquals(3, ((RecyclerView) signed.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void anOrderNotShippedYetShowsNoShipment() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.paid(101, 1011, 1);
        // For an unshipped order the server reports state "0", and the screen must then leave its
        // fields empty.
        assertEquals("0", shop.api("order/getExpMsg?orderNo=" + no).getAsJsonObject("data").get("state").getAsString());

        ActMyOrderLogistics logistics = open(no);
        waitFor(() -> text(logistics, R.id.tvCompany).isEmpty() && text(logistics, R.id.tvLogisticsStatus).isEmpty());
        assertEquals("", text(logistics, R.id.tvWaybillNum));
    }
}
