/*
 * Runs the receiving-address flow end to end against the test server. An address is seeded over
 * the API and the list page is opened through the router. A new address is then added through the
 * form and the region picker dialog, edited into the default, and another one is deleted. Results
 * are checked both on screen and in the server's address list, read through address(). all() and
 * withText() walk view trees depth first, and edit() climbs from a label to its list row to tap
 * the edit icon. Every step shares one list activity and builds on the step before it, so their
 * order matters.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** from the address list, an address is added with the region picked in JDCityPicker (a city of towns), another edited to be the default, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddEditReceiveAddressActivityTest {
    /**
     * One phone is used for the login and for the phone field of both addresses.
     */
    private static final String PHONE = "13600006677";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Fetches the user's addresses from the server and returns the first whose name equals the
     * given one, or null when none does. Checked exceptions are rethrown unchecked so the helper
     * can be used directly in assertions.
     */
    private JsonObject address(UserInfo me, String name) {
        try {
            JsonArray all = backend.call(me, "api2/person/getReceivingAddress").getAsJsonArray("data");
            for (int i = 0; i < all.size(); i++) {
                if (name.equals(all.get(i).getAsJsonObject().get("name").getAsString())) return all.get(i).getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every view of the given type below root, root included, in depth-first pre-order,
     * appending to out and returning it. The wheels.get(0..2) calls below rely on that order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Returns the first TextView, in all()'s order, whose text equals the given text exactly, or
     * null when none does.
     */
    private static View withText(View root, String text) {
        for (TextView v : all(root, TextView.class, new ArrayList<>())) if (text.contentEquals(v.getText())) return v;
        return null;
    }

    /** turns a wheel of the picker as a finger would, so its listener hears of it */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify the change listener, so the listener is fetched
        // from the shadow and called directly. The old value passed is always 0, whatever the
        // wheel held before.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, value);
    }

    /**
     * Finds the save button by the save string anywhere in the form's window and taps it between
     * short settles. It returns the latest toast, which is either the validation message or the
     * result.
     */
    private static String save(AddEditReceiveAddressActivity form) {
        settle(300);
        withText(form.getWindow().getDecorView(), form.getString(R.string.res_save)).performClick();
        settle(300);
        return latestToast();
    }

    /** taps the edit icon of the row showing the name; the page opens through its route */
    private static AddEditReceiveAddressActivity edit(FragmentActivity list, RecyclerView rows, String name) {
        // Waits for the reloaded list to show the name, then climbs from the label to the direct
        // child of the RecyclerView, which is the row that holds the edit icon.
        waitFor(() -> withText(rows, name) != null);
        View row = withText(rows, name);
        while (row.getParent() != rows) row = (View) row.getParent();
        row.findViewById(R.id.iv_receiver_address_edit).performClick();
        return startNext(list);
    }

    @Test
    public void addsEditsToDefaultAndDeletes() throws Exception {
        UserInfo me = backend.login(PHONE);
        // Seeds a default address before the list opens, so the list has a row to wait for and a
        // default that is later lost.
        backend.call(me, "api2/person/addReceivingAddress", "name", "王五", "phone", PHONE, "regionId", "020104",
                "street", "世纪大道1号", "defaultAddress", "1");
        // Builds the container intent for the address-list route so the list fragment runs inside
        // FragmentContainerActivity.
        Intent i = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(),
                "/module_main/fragment/ReceiveAddress", Map.of("PageArgKey", false), false);
        FragmentActivity list = (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rv_SwipeList);
        waitFor(() -> withText(rows, "王五") != null);

        list.findViewById(R.id.tvAddAddress).performClick();
        AddEditReceiveAddressActivity form = startNext(list);
        ((EditText) form.findViewById(R.id.tvEditAddressName)).setText("张三");
        ((EditText) form.findViewById(R.id.tvEditAddressPhone)).setText(PHONE);
        // Waits before tapping the zone row, after the earlier tap on the list.
        settle(1500);
        form.findViewById(R.id.clEditAddressSelectZone).performClick();
        // The zone row opens an AlertDialog. Its NumberPicker wheels are found in tree order and
        // act as province, city and area.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        assertEquals("北京市", wheels.get(0).getDisplayedValues()[0]);
        // Turning the province wheel fires its listener, so the city wheel is refilled before it
        // is turned. Index 2 on each wheel gives the province and city in the zone text asserted
        // below.
        turn(wheels.get(0), 2);
        turn(wheels.get(1), 2); // 东莞市: towns and streets stand where other cities have districts
        // The last wheel is only set, not turned, because no wheel after it needs refilling. The
        // confirm button still picks up value 3, giving the town in the asserted zone text.
        wheels.get(2).setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals("广东省东莞市虎门镇", ((TextView) form.findViewById(R.id.tvEditAddressZoneInfo)).getText().toString());
        // The street is still empty, so save stops at the street check.
        assertEquals("请填写详细街道信息", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressStreet)).setText("建国路88号");
        assertEquals("添加成功", save(form));
        waitFor(form::isFinishing);
        JsonObject added = address(me, "张三");
        // The region id and area kept by the server follow from the picker choice. defaultAddress
        // is 0 because the default checkbox was left unchecked.
        assertEquals("030304", added.get("regionId").getAsString());
        assertEquals("虎门镇", added.get("area").getAsString());
        assertEquals(0, added.get("defaultAddress").getAsInt());

        // the list reloads; the added address is edited into the default
        AddEditReceiveAddressActivity editing = edit(list, rows, "张三");
        // The edit form opens prefilled from the saved address.
        assertEquals("建国路88号", ((EditText) editing.findViewById(R.id.tvEditAddressStreet)).getText().toString());
        ((EditText) editing.findViewById(R.id.tvEditAddressStreet)).setText("建国路99号");
        ((CheckBox) editing.findViewById(R.id.ckAddressDefault)).setChecked(true);
        assertEquals("保存成功", save(editing));
        waitFor(editing::isFinishing);
        assertEquals("建国路99号", address(me, "张三").get("street").getAsString());
        assertEquals(1, address(me, "张三").get("defaultAddress").getAsInt());
        // Making the new address the default clears the flag on the seeded address on the server.
        assertEquals(0, address(me, "王五").get("defaultAddress").getAsInt());

        AddEditReceiveAddressActivity deleting = edit(list, rows, "王五");
        // Waits before tapping delete on the freshly opened form.
        settle(1500);
        deleting.findViewById(R.id.btnEditAddressDelete).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        // The address is gone from the server first. The list drops its row only once it reloads,
        // hence the wait that follows.
        assertEquals(null, address(me, "王五"));
        waitFor(() -> withText(rows, "王五") == null);
    }
}
