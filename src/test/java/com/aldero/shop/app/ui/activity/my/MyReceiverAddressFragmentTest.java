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
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.ReceiveAddress;
import com.mivemex.base.entity.UserInfo;
import com.mivemex.base.mvp.FragmentContainerActivity;
import com.mivemex.base.route.RouterHelper;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J28: addresses added (each input checked), edited and deleted through the form are kept on the
 * server; the list picks one for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverAddressFragmentTest {
    private static final String PHONE = "13600006666";
    @Rule public final ServerRule backend = new ServerRule();

    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.server.url() + path)
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId()));
        if (fields.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
            b.post(form.build());
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private JsonArray addresses(UserInfo me) {
        try {
            return api(me, "/api2/person/getReceivingAddress").getAsJsonArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static String save(AddEditReceiveAddressActivity form) {
        settle(300);
        find(form.getWindow().getDecorView(), form.getString(R.string.res_save)).performClick();
        return latestToast();
    }

    private static FragmentActivity list(boolean select) {
        Intent i = RouterHelper.INSTANCE.goContainerPageIntent(RuntimeEnvironment.getApplication(),
                "/module_main/fragment/ReceiveAddress", Map.of("PageArgKey", select), false);
        return (FragmentActivity) Robolectric.buildActivity(FragmentContainerActivity.class, i).setup().visible().get();
    }

    @Test
    public void addsAnAddressAndPicksItForTheOrder() throws Exception {
        UserInfo me = backend.login(PHONE);
        FragmentActivity page = list(true);
        waitFor(() -> page.findViewById(R.id.tvAddAddress) != null);
        page.findViewById(R.id.tvAddAddress).performClick();
        AddEditReceiveAddressActivity form = startNext(page);

        assertEquals("收件人姓名未填写", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressName)).setText("张三");
        assertEquals("手机号码未填写", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressPhone)).setText(PHONE);
        assertEquals("请选择城市区域", save(form));
        form.findViewById(R.id.clEditAddressSelectZone).performClick();
        settle(300);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tvEditAddressZoneInfo)).getText().toString());
        assertEquals("请填写详细街道信息", save(form));
        ((EditText) form.findViewById(R.id.tvEditAddressStreet)).setText("东长安街1号");
        assertEquals("添加成功", save(form));
        waitFor(form::isFinishing);
        JsonObject saved = addresses(me).get(0).getAsJsonObject();
        assertEquals("东城区", saved.get("area").getAsString());
        assertEquals("the first address is the default", 1, saved.get("defaultAddress").getAsInt());

        RecyclerView rows = page.findViewById(R.id.rv_SwipeList);
        waitFor(() -> find(rows, "张三") != null);
        View row = find(rows, "张三");
        while (row.getParent() != rows) row = (View) row.getParent();
        row.performClick();
        assertEquals(153, shadowOf(page).getResultCode());
        ReceiveAddress picked = shadowOf(page).getResultIntent().getParcelableExtra("SELECT_ADDRESS");
        assertEquals("东长安街1号", picked.getStreet());
    }

    @Test
    public void editsAndDeletesAnAddress() throws Exception {
        UserInfo me = backend.login(PHONE);
        api(me, "/api2/person/addReceivingAddress", "name", "李四", "phone", PHONE, "regionId", "020104",
                "street", "世纪大道1号", "defaultAddress", "1");
        FragmentActivity page = list(false);
        RecyclerView rows = page.findViewById(R.id.rv_SwipeList);
        waitFor(() -> find(rows, "李四") != null);
        assertEquals("上海市上海市浦东新区世纪大道1号", ((TextView) rows.findViewById(R.id.tv_receiver_address_info)).getText().toString());

        rows.findViewById(R.id.iv_receiver_address_edit).performClick();
        AddEditReceiveAddressActivity form = startNext(page);
        assertEquals("李四", ((EditText) form.findViewById(R.id.tvEditAddressName)).getText().toString());
        ((EditText) form.findViewById(R.id.tvEditAddressStreet)).setText("世纪大道2号");
        assertEquals("保存成功", save(form));
        waitFor(form::isFinishing);
        assertEquals("世纪大道2号", addresses(me).get(0).getAsJsonObject().get("street").getAsString());

        rows.findViewById(R.id.iv_receiver_address_edit).performClick();
        AddEditReceiveAddressActivity again = startNext(page);
        settle(300);
        again.findViewById(R.id.btnEditAddressDelete).performClick();
        waitFor(again::isFinishing);
        assertEquals("删除成功", latestToast());
        assertEquals(0, addresses(me).size());
    }
}
