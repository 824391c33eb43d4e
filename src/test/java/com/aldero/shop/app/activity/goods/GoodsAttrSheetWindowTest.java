/*
 * Opens a goods detail, brings up its spec sheet, changes the spec or count, and submits. It then
 * checks the cart on the server. The public static helpers send authenticated GET or form POST
 * requests with OkHttp and return the JSON envelope. openSheet waits for the detail to load before
 * tapping add-to-cart, and returns the sheet fragment's view. In the sheet, the purchase_num
 * picker's child 1 holds the count and a click on child 2 raises it.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the goods detail's spec sheet puts the chosen spec and count into the cart on the server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAttrSheetWindowTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the user's cart rows as the server keeps them */
    public static JsonArray cart(ServerRule backend, UserInfo user, String path) throws Exception {
        // Returns the "data" array of a GET to path. The path is appended to the server URL, so
        // callers pass it with a leading slash.
        return get(backend, user, path).getAsJsonArray("data");
    }

    /** a GET as the user, the answer's envelope */
    public static JsonObject get(ServerRule backend, UserInfo user, String path) throws Exception {
        return call(new Request.Builder().url(backend.server.url() + path), user);
    }

    /** a form POST as the user (name, value, ...), the answer's envelope */
    public static JsonObject post(ServerRule backend, UserInfo user, String path, String... form) throws Exception {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        // Reads the varargs as name/value pairs. An odd-length array throws
        // ArrayIndexOutOfBoundsException on its last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        return call(new Request.Builder().url(backend.server.url() + path).post(body.build()), user);
    }

    private static JsonObject call(Request.Builder request, UserInfo user) throws Exception {
        // Sends the session as uid and token headers. The try-with-resources closes the response.
        // A body that is not a JSON object throws from getAsJsonObject.
        request.header("uid", String.valueOf(user.getId())).header("token", user.getToken());
        try (okhttp3.Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private View openSheet(int goodsId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", goodsId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
        // A non-empty title marks the goods as loaded. Tapping add_cart before that point would
        // open the sheet for missing data.
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_title)).getText().length() > 0);
        detail.findViewById(R.id.add_cart).performClick();
        // The sheet is a framework Fragment tagged "goods". The pause lets its view exist before
        // getView() is read.
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("goods") != null);
        settle(300);
        Fragment sheet = detail.getFragmentManager().findFragmentByTag("goods");
        return sheet.getView();
    }

    @Test
    public void addsTheChosenSpecAndCount() throws Exception {
        UserInfo me = backend.login("13600002222");
        View sheet = openSheet(103);
        ViewGroup picker = sheet.findViewById(R.id.purchase_num);
        // Starting from 1, one click on child 2 makes the count 2.
        picker.getChildAt(2).performClick();
        assertEquals("2", ((TextView) picker.getChildAt(1)).getText().toString());
        sheet.findViewById(R.id.submit).performClick();
        waitFor(() -> "该商品成功添加到购物车".equals(latestToast()));

        JsonArray rows = cart(backend, me, "/person/myGoodsCar");
        assertEquals(1, rows.size());
        // The default spec of goods 103 is 1031. The single cart row carries it with count 2.
        assertEquals(1031, rows.get(0).getAsJsonObject().get("specsId").getAsInt());
        assertEquals(2, rows.get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void refusesASpecOutOfStock() throws Exception {
        UserInfo me = backend.login("13600002222");
        View sheet = openSheet(103);
        ((ViewGroup) sheet.findViewById(R.id.flowView)).getChildAt(1).performClick();
        ViewGroup picker = sheet.findViewById(R.id.purchase_num);
        picker.getChildAt(2).performClick();
        assertEquals("the count stops at the stock with a word", "库存不足", latestToast());
        assertEquals("1", ((TextView) picker.getChildAt(1)).getText().toString());
        // Clears the earlier toast so the next assert proves that submit raised its own message.
        org.robolectric.shadows.ShadowToast.reset();
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("库存不足", latestToast());
        settle(500);
        // After the pause the cart is still empty, so the refused submit reached the server with
        // no row.
        assertEquals(0, cart(backend, me, "/person/myGoodsCar").size());
    }
}
