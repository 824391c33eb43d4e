/*
 * Pays for an activity ticket straight through the server's HTTP API, then checks that the tickets
 * screen lists what the server issued. The first payment uses a wrong pay password and must leave
 * the balance untouched; the second succeeds and takes the price off it. Only after that is the
 * activity opened, so the list it loads holds exactly one row.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.utils.MD5Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** my activity tickets, as the server issued them; the server refuses a wrong pay password. */
@RunWith(RobolectricTestRunner.class)
public class ActTicketsForActivitiesTest {
    private static final String PHONE = "13600009999";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        // Turns the shared click debounce back on before each test.
        AppRobolectric.armClicks();
    }


    /**
     * Posts to /order/payActive with the MD5 of the given password plus the user's token and uid
     * headers, then parses the JSON reply; the form fields "type" and "activeId" are both "2"
     * here.
     */
    private JsonObject payActive(UserInfo me, String password) throws Exception {
        FormBody form = new FormBody.Builder().add("type", "2").add("activeId", "2").add("payPwd", MD5Utils.encode(password)).build();
        Request req = new Request.Builder().url(backend.server.url() + "/order/payActive").post(form)
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        // try-with-resources closes the response, and with it the connection, after the body is
        // read.
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void listsTheTicketsBought() throws Exception {
        // 50000 is the balance in fen, that is 500.00; the stored pay password is the MD5 of
        // "112233".
        backend.server.seedWallet(PHONE, 50000, MD5Utils.encode("112233"));
        UserInfo me = backend.login(PHONE);
        assertEquals("支付密码错误", payActive(me, "000000").get("msg").getAsString());
        // The refused payment left the balance as seeded.
        assertEquals(50000, backend.server.balance(PHONE));
        assertEquals(0, payActive(me, "112233").get("code").getAsInt());
        // 50000 - 30100 = 19900 fen, so the ticket cost 199.00.
        assertEquals(30100, backend.server.balance(PHONE));

        ActTicketsForActivities tickets = Robolectric.buildActivity(ActTicketsForActivities.class).setup().visible().get();
        RecyclerView list = tickets.findViewById(R.id.recycler_view);
        // Waits for the adapter to hold one item and for the RecyclerView to have laid that row
        // out, because the row's views are read next.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("好物代言大赛", ((TextView) row.findViewById(R.id.tvActTitle)).getText().toString());
        assertEquals("未使用", ((TextView) row.findViewById(R.id.tvTicketStatus)).getText().toString());
        assertEquals("上海市静安区南京西路 1266 号", ((TextView) row.findViewById(R.id.tvActAddress)).getText().toString());
    }
}
