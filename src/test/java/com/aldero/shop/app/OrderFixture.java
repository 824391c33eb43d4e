package com.aldero.shop.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldero.shop.app.utils.MD5Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Orders made for the order tests the way the app makes them: an address, "buy now" through the
 * old API and payment from the wallet with the pay password (the server's real pay path).
 */
public final class OrderFixture {
    public static final String PAY_PASSWORD = "135790";

    private final ServerRule backend;
    private final String phone;
    public UserInfo me;
    private Integer addressId;

    public OrderFixture(ServerRule backend, String phone) {
        this.backend = backend;
        this.phone = phone;
    }

    /** a wallet of 1000 yuan with the pay password, then the login */
    public OrderFixture login() throws Exception {
        backend.server.seedWallet(phone, 100000, MD5Utils.encode(PAY_PASSWORD));
        me = backend.login(phone);
        return this;
    }

    /** GET (no fields) or POST form to a path of the server; the whole answer */
    public JsonObject api(String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    private JsonObject ok(String path, String... fields) throws Exception {
        JsonObject answer = api(path, fields);
        if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    /** an unpaid order of count x goods/spec; its number */
    public String order(int goodsId, int specsId, int count) throws Exception {
        if (addressId == null) {
            ok("person/newGoodsAddress", "name", "王小明", "phone", phone, "prov", "广东省", "city", "深圳市",
                    "zone", "南山区", "address", "科技园1号", "postalCode", "518000");
            JsonElement list = ok("person/getUserGoodsAddress").get("data");
            addressId = list.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        }
        return ok("order/createOrder", "goodsId", String.valueOf(goodsId), "specsId", String.valueOf(specsId),
                "count", String.valueOf(count), "addressId", String.valueOf(addressId))
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** a paid order (wallet) */
    public String paid(int goodsId, int specsId, int count) throws Exception {
        String no = order(goodsId, specsId, count);
        ok("order/payOrder", "orderNo", no, "payType", "2", "payPwd", MD5Utils.encode(PAY_PASSWORD));
        return no;
    }

    /** a paid order the merchant has shipped */
    public String shipped(int goodsId, int specsId, int count) throws Exception {
        String no = paid(goodsId, specsId, count);
        backend.server.shipOrder(no, "SF");
        return no;
    }

    /** a shipped order whose receipt the buyer confirmed */
    public String received(int goodsId, int specsId, int count) throws Exception {
        String no = shipped(goodsId, specsId, count);
        ok("order/endOrder", "orderNo", no);
        return no;
    }

    /** the order as the new API shows it (status, orderAftermarket ...) */
    public JsonObject newOrder(String no) throws Exception {
        return ok("api2/order/getOrderInfo?relationId=" + no).getAsJsonObject("data");
    }

    /** the new API status of the order */
    public int status(String no) throws Exception {
        return newOrder(no).get("status").getAsInt();
    }

    /** the first TextView under root showing exactly this text, or null */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** taps the view showing this text (or its nearest clickable parent, e.g. a list row) */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** lays a list out at phone size so its rows (and the lists inside them) exist */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }
}
