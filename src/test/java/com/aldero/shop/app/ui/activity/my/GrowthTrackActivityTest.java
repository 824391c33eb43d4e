/*
 * Seeds one check-in through a direct server call, then opens the growth-record screen and checks
 * its first record. It then follows the toolbar's right icon to the rules page. Both pages load
 * over the network, so each assertion first waits until the item view exists.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.startNext;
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

/** the growth records the server kept (a check-in) and, behind "?", the rules page (type 152: the coin rules). */
@RunWith(RobolectricTestRunner.class)
public class GrowthTrackActivityTest {
    private static final String PHONE = "13600002306";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void showsTheGrowthRecordsAndRules() throws Exception {
        backend.login(PHONE);
        // The check-in is made on the server before the screen opens, so the record is already
        // there at first load.
        WalletCalls.call(backend.server, "/api2/tadpole/signTask", "userId", "");
        GrowthTrackActivity page = Robolectric.buildActivity(GrowthTrackActivity.class).setup().visible().get();
        RecyclerView rows = page.findViewById(R.id.rcv_growth_track_details);
        // findViewById on the page reaches the first bound row, so this waits for the list to hold
        // at least one record.
        waitFor(() -> page.findViewById(R.id.tv_item_track_detail_title) != null);
        assertEquals("签到", ((TextView) page.findViewById(R.id.tv_item_track_detail_title)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_item_track_detail_number)).getText().toString());

        page.findViewById(R.id.iv_custom_toolbar_right_icon).performClick();
        GrowthOrKdThatActivity rules = startNext(page);
        RecyclerView items = rules.findViewById(R.id.rcv_growth_that_items);
        // The rules list holds three entries; waiting on the adapter's count first avoids reading
        // a list that is only partly filled.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        waitFor(() -> rules.findViewById(R.id.tv_item_growth_that_title) != null);
        assertEquals("签到", ((TextView) rules.findViewById(R.id.tv_item_growth_that_title)).getText().toString());
    }
}
