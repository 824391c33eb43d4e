/*
 * Opens the help center as a logged-in user and waits for the server's entries to appear anywhere
 * under the list view. The first awaited question marks the load as done; the other question and
 * both category titles are then checked without any further waiting.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.OrderFixture.findText;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help center (started by intent): the common questions and question categories of the server's data. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void showsTheHelpEntries() throws Exception {
        backend.login("13700001763");
        HelpCenterActivity page = Robolectric.buildActivity(HelpCenterActivity.class).setup().visible().get();
        View list = page.findViewById(R.id.rcv_help_center_items);
        waitFor(() -> findText(list, "如何申请退款？") != null);
        assertNotNull(findText(list, "如何修改收货地址？"));
        assertNotNull(findText(list, "订单问题"));
        assertNotNull(findText(list, "支付问题"));
    }
}
