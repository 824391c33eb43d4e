/*
 * Exercises the detail page of goods 101 against the ServerRule backend, and checks results on
 * screen and on the server through GoodsAttrSheetWindowTest's HTTP helpers. The static helpers are
 * shared with the other shop tests: text() and textOf() flatten a view tree into one string,
 * shownWith() finds the newest showing dialog holding a view id, and open() starts the page for a
 * goods id. One test reads price, score, services and evaluations and toggles collect. Another
 * picks a spec and count in the cart popup. The last covers a missing goods id and the server's
 * stock check.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.GoodsAttrSheetWindowTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivemex.base.api.Configs;
import com.mivemex.base.entity.UserInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;

/** goods detail with all evaluations, collect/uncollect, add to cart with spec and count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class GoodsDetailsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    static String text(Activity a, int id) {
        // Returns null instead of throwing when the id is not in the current layout, so waitFor
        // can poll before the view exists.
        View v = a.findViewById(id);
        return v == null ? null : textOf(v);
    }

    /** all texts in the view, joined */
    static String textOf(View v) {
        // A TextView is treated as a leaf, and its children are not visited.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Other groups join their children's texts depth-first with no separator. A row holding
        // texts A and B yields "AB", and a non-text leaf adds the empty string.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textOf(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** the decor view of a shown dialog (popup) holding the view id, or null */
    static View shownWith(int id) {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first, so the top-most match wins. The shown list can also
        // hold dialogs that were dismissed, and isShowing() skips those.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && decor.findViewById(id) != null) return decor;
        }
        return null;
    }

    public static GoodsDetailsActivity open(long id) {
        // The goods id travels as a long extra under PageArgKey. Without it the page closes, as
        // the last test shows.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("PageArgKey", id);
        return Robolectric.buildActivity(GoodsDetailsActivity.class, i).setup().visible().get();
    }

    private JsonObject detail(UserInfo me) throws Exception {
        // The detail is fetched as the given user, so its collect flag reflects that user's own
        // state.
        return GoodsAttrSheetWindowTest.get(backend, me, "/api2/goods/getGoodsDetail?tmmgId=101").getAsJsonObject("data");
    }

    @Test
    public void showsTheGoodsItsEvaluationsAndCollectsIt() throws Exception {
        UserInfo me = backend.login("13600004444");
        Configs.INSTANCE.savePrivacyAgree(true); // agreed at the first start, as SplashActivity asks
        GoodsDetailsActivity d = open(101);
        waitFor(() -> "玻尿酸补水面膜 10片装".equals(text(d, R.id.tv_goods_details_goods_name)));
        RecyclerView content = d.findViewById(R.id.rvGoodsDetailsContent);
        // The evaluation section sits further down the content list. Scrolling to position 2 lets
        // it lay out so its views can be found.
        content.scrollToPosition(2);
        settle(500);
        // On timeout the failure is rethrown with all the text of the content list, so the report
        // shows what the page actually rendered.
        try {
            waitFor(() -> "宝贝评价(2)".equals(text(d, R.id.tv_item_goods_details_evaluate_title)));
        } catch (AssertionError e) {
            throw new AssertionError("the detail shows: " + textOf(content), e);
        }
        assertTrue(text(d, R.id.tv_goods_details_current_price).contains("59.0~109.0"));
        assertEquals("4.5", text(d, R.id.tv_item_goods_details_evaluate_score));
        assertTrue(textOf(d.findViewById(R.id.rcv_goods_details_services_list)).contains("正品保障"));

        // Collect is tapped twice. After each tap, the server's detail is polled until its collect
        // flag flips, and the pause separates the two taps.
        d.findViewById(R.id.tvGoodsDetailsCollect).performClick();
        waitFor(() -> detailCollected(me));
        settle(1500);
        d.findViewById(R.id.tvGoodsDetailsCollect).performClick();
        waitFor(() -> !detailCollected(me));

        d.findViewById(R.id.tv_item_goods_details_evaluate_all).performClick();
        // The all-evaluations link starts another activity. Waiting for the intent first keeps
        // startNext from finding nothing.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Activity all = startNext(d);
        // The list and its adapter exist only after loading, so both are null-checked while
        // polling for two rows.
        waitFor(() -> {
            RecyclerView list = all.findViewById(R.id.rvGoodsEvaluates);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        assertEquals("4.5", text(all, R.id.tvItemEvaluateScore));
        assertTrue(textOf(all.findViewById(R.id.rvGoodsEvaluates)).contains("感谢亲的支持～"));
        assertTrue(textOf(all.findViewById(R.id.rvGoodsEvaluates)).contains("颜色：20片装"));
    }

    /**
     * Wraps the checked exception so the check can run inside the waitFor lambdas.
     */
    private boolean detailCollected(UserInfo me) {
        try {
            return detail(me).get("collect").getAsBoolean();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void addsTheChosenSpecAndCountToTheCart() throws Exception {
        UserInfo me = backend.login("13600005555");
        Configs.INSTANCE.savePrivacyAgree(true); // agreed at the first start, as SplashActivity asks
        GoodsDetailsActivity d = open(101);
        waitFor(() -> "玻尿酸补水面膜 10片装".equals(text(d, R.id.tv_goods_details_goods_name)));
        d.findViewById(R.id.tvGoodsAddCart).performClick();
        waitFor(() -> shownWith(R.id.btn_add_shopping_cart_submit) != null);
        settle(300);
        View pop = shownWith(R.id.btn_add_shopping_cart_submit);

        // Submitting before any spec is chosen only shows a toast.
        pop.findViewById(R.id.btn_add_shopping_cart_submit).performClick();
        assertEquals("请选择规格", latestToast());

        RecyclerView groups = pop.findViewById(R.id.rcv_add_cart_goods_sku);
        // The second value of the first spec group is picked, and the summary line names it.
        RecyclerView values = groups.getChildAt(0).findViewById(R.id.rcv_add_cart_item_sku);
        values.getChildAt(1).performClick();
        assertEquals("已选：20片装", ((TextView) pop.findViewById(R.id.tv_add_shop_select_msg)).getText().toString());
        // One tap on the up button raises the count from 1 to 2, which the cart row confirms.
        pop.findViewById(R.id.tv_add_cart_item_submit_up).performClick();
        pop.findViewById(R.id.btn_add_shopping_cart_submit).performClick();
        waitFor(() -> "已加入购物车".equals(latestToast()));

        // The cart is read from the server: one row, with spec 1012 for the value picked and count
        // 2.
        JsonArray rows = GoodsAttrSheetWindowTest.cart(backend, me, "/person/myGoodsCar");
        assertEquals(1, rows.size());
        assertEquals(1012, rows.get(0).getAsJsonObject().get("specsId").getAsInt());
        assertEquals(2, rows.get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void aPageWithoutGoodsClosesAndTheServerChecksStock() throws Exception {
        // The page is built with no PageArgKey extra and is not made visible.
        GoodsDetailsActivity none = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)).setup().get();
        boolean told = false;
        // The toast's text is searched through its view with textOf. Any shown toast containing
        // "tmmgId is null" passes.
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && textOf(t.getView()).contains("tmmgId is null")) told = true;
        }
        assertTrue(told);
        assertTrue(none.isFinishing());

        UserInfo me = backend.login("13600006666");
        // The stock check is made against the server directly. Adding goods 103 with spec 1032
        // must be refused with the out-of-stock message.
        JsonObject answer = GoodsAttrSheetWindowTest.post(backend, me, "/api2/goods/addShoppingCart",
                "tmmgId", "103", "skuId", "1032", "scene", "1", "count", "1");
        assertEquals("库存不足", answer.get("msg").getAsString());
    }
}
