/*
 * Drives the address screens against the ServerRule backend and reads the results back from the
 * server. The add test walks the form through each validation message and the region picker, then
 * submits. It then checks the stored row and picks that row from a fresh list, which returns it as
 * the activity result. The manage tests seed rows through the API, then click set-default and
 * delete, or pull up to load more. Each step waits on server state or row counts rather than on
 * fixed timing.
 */
package com.aldero.shop.app.activity.address;

import com.aldero.shop.app.AppRobolectric;
import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.Address;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** an address added through the form (each input checked) is kept on the server and picked for the order; managing sets the default and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ActAddressListTest {
    /**
     * The logged-in account, the phone typed into the form and the phone sent with the seeded rows
     * are the same number, so every row belongs to the test user.
     */
    private static final String PHONE = "13600005555";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Sends name/value pairs to backend.call with the user's session and returns the parsed
     * answer.
     */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    /**
     * The "data" array of the user's addresses. Tests index it by position, so they depend on the
     * order the server returns.
     */
    private JsonArray addresses(UserInfo me) throws Exception {
        return api(me, "person/getUserGoodsAddress").getAsJsonArray("data");
    }

    private static String submit(ActAddOrEditAddress form) {
        // Pauses before every tap. Only the newest toast is returned, so each call reports the
        // message produced by that submit.
        settle(300);
        tap(form.findViewById(R.id.submit));
        return latestToast();
    }

    /** a tap on a ButterKnife-bound view; its debounce flag is static and may be left off by an earlier screen */
    private static void tap(View v) {
        AppRobolectric.armClicks();
        v.performClick();
    }


    @Test
    public void addsAnAddressAndPicksIt() throws Exception {
        // Logging in first makes the list screen load this user's addresses.
        UserInfo me = backend.login(PHONE);
        ActAddressList list = Robolectric.buildActivity(ActAddressList.class).setup().visible().get();
        settle(500);
        tap(list.findViewById(R.id.btnAddAddress));
        // startNext gives back the form activity that the list's button launched.
        ActAddOrEditAddress form = startNext(list);

        // The form reports only the first field that fails, so each assert fills one field and
        // expects the next message: name, phone, phone format ("12345" is refused and the 11-digit
        // number is accepted), region, zip code, then detail.
        assertEquals("请输入收货人姓名", submit(form));
        ((EditText) form.findViewById(R.id.etUserName)).setText("韩梅梅");
        assertEquals("请输入收货人手机号码", submit(form));
        ((EditText) form.findViewById(R.id.etPhone)).setText("12345");
        assertEquals("请输入正确手机号码", submit(form));
        ((EditText) form.findViewById(R.id.etPhone)).setText("13600005555");
        assertEquals("请选择收货地址", submit(form));
        settle(300);
        tap(form.findViewById(R.id.etAddress));
        // The region picker is a dialog. Tapping its right button confirms the default choice,
        // which writes province, city and zone, separated by spaces, into etAddress.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(com.bradanix.citypicker.R.id.tvRight).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.etAddress)).getText().toString());
        assertEquals("请输入邮编", submit(form));
        ((EditText) form.findViewById(R.id.etZipCode)).setText("100010");
        assertEquals("请输入详细地址", submit(form));
        ((EditText) form.findViewById(R.id.etAddressDetails)).setText("王府井大街1号");
        // The toast of the final submit is not checked. Success is read from the form finishing
        // and from the server row.
        submit(form);
        waitFor(form::isFinishing);
        // This is the user's only address, and it comes back marked as default (isDefault 1)
        // without anyone choosing it.
        JsonObject saved = addresses(me).get(0).getAsJsonObject();
        assertEquals("东城区", saved.get("zone").getAsString());
        assertEquals(1, saved.get("isDefault").getAsInt());

        ActAddressList again = Robolectric.buildActivity(ActAddressList.class).setup().visible().get();
        RecyclerView rows = again.findViewById(R.id.rvAddress);
        // Waits for both the adapter count and the laid-out child count, so getChildAt(0) has a
        // view to click.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        // A row tap here picks the address: the screen finishes with RESULT_OK and puts the
        // Address under "parameter_two".
        rows.getChildAt(0).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        Address picked = (Address) shadowOf(again).getResultIntent().getSerializableExtra("parameter_two");
        assertEquals("王府井大街1号", picked.getAddress());
    }

    @Test
    public void setsTheDefaultAndDeletes() throws Exception {
        UserInfo me = backend.login(PHONE);
        // Seeds two rows through the API so the manage screen has two entries without going
        // through the form.
        for (String name : new String[]{"甲", "乙"}) {
            api(me, "person/newGoodsAddress", "name", name, "phone", PHONE, "prov", "上海市", "city", "上海市",
                    "zone", "徐汇区", "address", "漕溪路" + name, "postalCode", "200030");
        }
        ActAddressManage manage = Robolectric.buildActivity(ActAddressManage.class).setup().visible().get();
        RecyclerView rows = manage.findViewById(R.id.rvAddress);
        waitFor(() -> rows.getChildCount() == 2);
        // Sets the second row as default, then waits until the server's second address has
        // isDefault 1. The next assert shows that the first row lost the flag, leaving one
        // default.
        rows.getChildAt(1).findViewById(R.id.bcSettingDef).performClick();
        waitFor(() -> {
            // Wraps the checked exception from the server call, because the waitFor condition
            // cannot throw one.
            try {
                return addresses(me).get(1).getAsJsonObject().get("isDefault").getAsInt() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(0, addresses(me).get(0).getAsJsonObject().get("isDefault").getAsInt());
        // Waits for two rows again and pauses before the delete tap.
        waitFor(() -> rows.getChildCount() == 2);
        settle(500);
        rows.getChildAt(0).findViewById(R.id.btnDelAddress).performClick();
        waitFor(() -> {
            try {
                return addresses(me).size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Only "乙" remains, which shows that the deleted first row was "甲".
        assertEquals("乙", addresses(me).get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void managingLoadsTheNextPageOnAPullUp() throws Exception {
        UserInfo me = backend.login(PHONE);
        // Seeds eleven rows. The screen first shows ten, so the eleventh can only come from a
        // second page.
        for (int i = 1; i <= 11; i++) {
            api(me, "person/newGoodsAddress", "name", "收件人" + i, "phone", PHONE, "prov", "上海市", "city", "上海市",
                    "zone", "徐汇区", "address", "漕溪路" + i + "号", "postalCode", "200030");
        }
        ActAddressManage manage = Robolectric.buildActivity(ActAddressManage.class).setup().visible().get();
        RecyclerView rows = manage.findViewById(R.id.rvAddress);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolls to the last loaded row so the pull-up starts at the end of the list.
        rows.scrollToPosition(9);
        settle(300);
        View refresh = manage.findViewById(R.id.refresh_view);
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y 400 and an up at y 100, 100 ms apart and with no move events between them,
        // make a 300 px upward drag on the refresh view.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
        settle(300);
        // Asserting exactly 11 after the pause means an extra load or a repeated row would fail
        // the test.
        assertEquals(11, rows.getAdapter().getItemCount());
    }
}
