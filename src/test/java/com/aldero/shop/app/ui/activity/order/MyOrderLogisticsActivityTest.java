package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** the logistics of a shipped order show the server's shipment and its trace. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderLogisticsActivityTest {
    private static final String PHONE = "13600004447";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Reads the current text of a TextView on the page; the cast fails if the id names another
     * kind of view.
     */
    private static String text(MyOrderLogisticsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShipmentOfTheOrder() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.paid(101, 1011, 1);
        backend.server.shipOrder(no, "JD");

        // as OrderHelper's "查看物流" opens it: the first goods image and the order id
        com.google.gson.JsonObject line = shop.newOrder(no).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(101, line.get("tmmgId").getAsInt()); // the goods id the app sends back in its goods calls
        String image = line.get("image").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderLogisticsActivity.startActivity(host, image, no);
        MyOrderLogisticsActivity logistics = startNext(host);

        // The page loads asynchronously, so the status text is polled before the other fields are
        // read; the carrier code JD given to shipOrder shows up as the waybill prefix.
        waitFor(() -> "在途中".equals(text(logistics, R.id.tvLogisticsStatus)));
        assertEquals("京东物流", text(logistics, R.id.tvCompany));
        assertTrue(text(logistics, R.id.tvWaybillNum).startsWith("JD"));
        assertEquals("950616", text(logistics, R.id.tvOfficialTel));
        RecyclerView traces = logistics.findViewById(R.id.rcv_order_logistics);
        assertEquals(2, traces.getAdapter().getItemCount());
    }
}
