/*
 * Opens the check-in screen and checks the rewards and day labels it shows before signing in. It
 * then signs in by the button and reads the user's coin total from the server. A second tap after
 * a pause must leave that total unchanged, and a direct repeat call to the check-in endpoint is
 * refused with a message.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the daily check-in; the server counts the days, gives the coins and refuses a second check-in. */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {
    private static final String PHONE = "13600002304";
    @Rule public final ServerRule backend = new ServerRule();

    private static String text(MissionActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        backend.login(PHONE);
        MissionActivity page = Robolectric.buildActivity(MissionActivity.class).setup().visible().get();
        // Waiting on the first day's reward text marks the page as loaded before the other fields
        // are read.
        waitFor(() -> "+5".equals(text(page, R.id.tv_mission1)));
        assertEquals("+10", text(page, R.id.tv_mission7));
        assertEquals("签到", text(page, R.id.bt_sign));
        assertEquals("今天", text(page, R.id.mission_data2));
        RecyclerView tasks = page.findViewById(R.id.mission_recycler);
        assertEquals(2, tasks.getAdapter().getItemCount());

        page.findViewById(R.id.bt_sign).performClick();
        waitFor(() -> "已签到".equals(text(page, R.id.bt_sign)));
        assertEquals("今天", text(page, R.id.mission_data1));
        // The server's total matches the first day's +5 reward.
        assertEquals(5, WalletCalls.user(backend.server).get("currency").getAsInt());

        settle(1500);
        page.findViewById(R.id.bt_sign).performClick();
        settle(500);
        // The second tap must not add coins, so the total stays at 5.
        assertEquals(5, WalletCalls.user(backend.server).get("currency").getAsInt());
        // The direct call uses the id of the user the app is logged in as, read from the app's
        // Configs.
        assertEquals("今天已经签到过了", WalletCalls.call(backend.server, "/api2/tadpole/signTask", "userId",
                String.valueOf(com.mivemex.base.api.Configs.INSTANCE.getUserInfo().getId())).get("msg").getAsString());
    }
}
