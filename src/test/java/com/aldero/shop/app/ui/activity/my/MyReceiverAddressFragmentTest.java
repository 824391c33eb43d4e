/*
 * Exercises the receiving address list, hosted in FragmentContainerActivity, and the add form it
 * starts. One address is saved straight to the server, and the list is opened in select mode
 * through the router's container intent. Its row must show the region names resolved from the
 * region id followed by the street. The form is then saved with fields filled one at a time,
 * reading the toast after each save, and the server must still hold one address. Tapping the row
 * must then set a result carrying that address.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivemex.base.entity.ReceiveAddress;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * the list shows the server's addresses (region resolved from its id); the form checks each
 * input before sending; the list picks one for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverAddressFragmentTest {
    private static final String PHONE = "13600006666";
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Wraps the checked exception so the helper can be used inside expressions. It returns the
     * data array of the server's address list.
     */
    private JsonArray addresses(UserInfo me) {
        try {
            return backend.call(me, "api2/person/getReceivingAddress").getAsJsonArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static View find(View root, String text) {
        // Depth-first search for a TextView whose whole text equals the given string, returning
        // the first match or null. contentEquals compares characters, so styled text still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Settles, taps the first view whose text is the save string, and returns the latest toast, so
     * each call reports that attempt's message. If no view has that text, the click throws a
     * NullPointerException.
     */
    private static String save(AddEditReceiveAddressActivity form) {
        settle(300);
        find(form.getWindow().getDecorView(), form.getString(R.string.res_save)).performClick();
        return latestToast();
    }

    /**
     * The flag goes in as PageArgKey to the container route. The test passes true and expects a
     * row tap to set a result.
     */
    private static FragmentActivity list(boolean select) {
        Intent i = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(),
                "/module_main/fragment/ReceiveAddress", Map.of("PageArgKey", select), false);
        return (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
    }

    @Test
    public void checksTheFormAndPicksAnAddressForTheOrder() throws Exception {
        UserInfo me = backend.login(PHONE);
        backend.call(me, "api2/person/addReceivingAddress", "name", "李四", "phone", PHONE, "regionId", "020104",
                "street", "世纪大道1号", "defaultAddress", "1");
        FragmentActivity page = list(true);
        RecyclerView rows = page.findViewById(R.id.rv_SwipeList);
        waitFor(() -> find(rows, "李四") != null);
        // The row joins the resolved region names and the street with no separator.
        assertEquals("上海市上海市浦东新区世纪大道1号", ((TextView) rows.findViewById(R.id.tv_receiver_address_info)).getText().toString());
        JsonObject saved = addresses(me).get(0).getAsJsonObject();
        // The server itself stores the area name for the region id and keeps the default flag of 1
        // that was sent.
        assertEquals("浦东新区", saved.get("area").getAsString());
        assertEquals(1, saved.get("defaultAddress").getAsInt());

        page.findViewById(R.id.tvAddAddress).performClick();
        AddEditReceiveAddressActivity form = startNext(page);
        // Each save stops at the first empty field in turn: name, then phone, then region, which
        // is never picked here.
        assertEquals("收件人姓名未填写", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressName)).setText("张三");
        assertEquals("手机号码未填写", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressPhone)).setText(PHONE);
        assertEquals("请选择城市区域", save(form));
        assertEquals("nothing is sent", 1, addresses(me).size());
        // Finishing the form leaves the list activity as the one acted on next.
        form.finish();

        // With one row, the parent of its edit icon is the row. Clicking the row rather than the
        // icon picks the address.
        View row = (View) rows.findViewById(R.id.iv_receiver_address_edit).getParent();
        row.performClick();
        // The list must set result code 153, with the picked address as a parcelable under
        // SELECT_ADDRESS.
        assertEquals(153, shadowOf(page).getResultCode());
        ReceiveAddress picked = shadowOf(page).getResultIntent().getParcelableExtra("SELECT_ADDRESS");
        assertEquals("世纪大道1号", picked.getStreet());
    }
}
