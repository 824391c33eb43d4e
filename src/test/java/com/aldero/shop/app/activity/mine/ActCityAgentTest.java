/*
 * Applies for city agent status from the partner page and checks the form's validation order, the
 * province and city picker fed by the server, and the refusal of a second application. refreshUser
 * runs the user info service and waits until the stored user's isApply value matches the expected
 * value. It runs once before the partner page opens and once after the submit, so each ActPartner
 * instance sees the state the test expects. tapRow waits for the picker's asynchronously loaded
 * rows before clicking.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.service.UserInfoService;
import com.aldero.shop.app.view.DialogAddressSel;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** applying as a city agent from my partner page: the form's checks, the server's city list, then no second application. */
@RunWith(RobolectricTestRunner.class)
public class ActCityAgentTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Creates UserInfoService and sends it one start command (flags 0, start id 1), then polls the
     * locally stored UserInfo until getIsApply() equals the expected value. The test expects 1
     * before applying and 0 after submitting.
     */
    private static void refreshUser(int isApply) {
        Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        waitFor(() -> new com.aldero.shop.app.bean.UserInfo().readObject().getIsApply() == isApply);
    }

    private static void tapRow(RecyclerView list, String text) {
        // The zone list fills asynchronously and refills after each selection, so the wait is for
        // the wanted label to appear among the attached rows.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView row = list.getChildAt(i).findViewById(R.id.btnZoneStr);
                if (text.equals(row.getText().toString())) return true;
            }
            return false;
        });
        // The search runs again because waitFor only reports that a match exists. The click goes
        // to the btnZoneStr view itself, not to its row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.btnZoneStr);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
    }

    @Test
    public void appliesOnceWithACityFromTheServer() throws Exception {
        backend.login("13600005656");
        refreshUser(1);
        ActPartner partner = Robolectric.buildActivity(ActPartner.class).setup().visible().get();
        partner.findViewById(R.id.btnCityPartner).performClick();
        ActCityAgent city = startNext(partner);

        View submit = city.findViewById(R.id.btnSubmit);
        // Submits three times with one more field fixed each time, which pins the validation
        // order: name first, then phone format, then city. A seven-digit phone is refused, and the
        // eleven-digit one passes on to the city check.
        submit.performClick();
        waitFor(() -> "请输入您的姓名".equals(latestToast()));
        ((EditText) city.findViewById(R.id.etAldeRoName)).setText("王小明");
        ((EditText) city.findViewById(R.id.etPhone)).setText("1380013");
        settle(1500);
        submit.performClick();
        waitFor(() -> "请输入正确的手机号".equals(latestToast()));
        ((EditText) city.findViewById(R.id.etPhone)).setText("13800138111");
        settle(1500);
        submit.performClick();
        waitFor(() -> "请选择代理城市".equals(latestToast()));

        settle(1500);
        city.findViewById(R.id.btnAgentCity).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogAddressSel);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView zones = picker.findViewById(R.id.rvZoneList);
        // The province is picked first and the list then shows its cities. The button text becomes
        // the province and city joined with no separator.
        tapRow(zones, "浙江省");
        tapRow(zones, "杭州市");
        TextView chosen = city.findViewById(R.id.btnAgentCity);
        waitFor(() -> "浙江省杭州市".equals(chosen.getText().toString()));
        // Nothing in the test closes the picker on its own, so it is dismissed here before the
        // submit tap.
        picker.dismiss();

        settle(1500);
        submit.performClick();
        waitFor(city::isFinishing);

        // After a successful application, the server's refreshed user reports isApply 0.
        refreshUser(0);
        ActPartner again = Robolectric.buildActivity(ActPartner.class).setup().visible().get();
        again.findViewById(R.id.btnCityPartner).performClick();
        waitFor(() -> "城市创客审核中，请不要重复申请".equals(latestToast()));
        // The refusal toast must come with no navigation: no activity may be started from the new
        // partner page.
        assertTrue(org.robolectric.Shadows.shadowOf(again).getNextStartedActivity() == null);
    }
}
