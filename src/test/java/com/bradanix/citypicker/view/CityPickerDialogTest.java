/*
 * Drives a real CityPickerDialog inside a Robolectric activity. Each test passes a space-separated
 * address to setCurrentAddress, presses the confirm view and compares everything the listener
 * received. The expected list holds the index triple first and the joined address second, so one
 * call checks both the parsing into indices and the rebuilding of the text.
 */
package com.bradanix.citypicker.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.bradanix.citypicker.R;
import com.bradanix.citypicker.listener.OnAreaSelectedAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker splits a "province city area" address, selects it, and joins the choice back. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

    /**
     * The dialog is shown before setCurrentAddress is called, and every test goes through that
     * order. Returns the listener calls in the order they arrived.
     */
    private List<String> pick(String current) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerDialog dialog = new CityPickerDialog(activity);
        List<String> out = new ArrayList<>();
        dialog.setMOnAreaSelectedListener(new OnAreaSelectedAdapter() {
            // Indices are recorded as "province,city,area", so the first test's Shenzhen address
            // is expected as "2,1,2".
            @Override public void onAreaSelected(Integer p, Integer c, Integer a) { out.add(p + "," + c + "," + a); }
            @Override public void onAreaSelectedStr(String address) { out.add(address); }
        });
        dialog.show();
        dialog.setCurrentAddress(current);
        // One click on tvRight is expected to fire both listener methods.
        dialog.findViewById(R.id.tvRight).performClick();
        return out;
    }

    @Test
    public void aFullAddressIsSelectedAndReportedAsIs() {
        assertEquals(List.of("2,1,2", "广东省 深圳市 南山区"), pick("广东省 深圳市 南山区"));
    }

    @Test
    public void anAddressWithoutAreaTakesTheCitysFirstArea() {
        // With no area part, the area index falls to 0 and the reported string gains that city's
        // first area.
        assertEquals(List.of("3,0,0", "浙江省 杭州市 上城区"), pick("浙江省 杭州市"));
    }

    @Test
    public void anUnknownCityLeavesTheFirstEntrySelected() {
        // The province here is known (index 2 in the first test), yet all three indices stay 0, so
        // an unknown city keeps no partial match.
        assertEquals(List.of("0,0,0", "北京市 北京市 东城区"), pick("广东省 珠海市 香洲区"));
    }
}
