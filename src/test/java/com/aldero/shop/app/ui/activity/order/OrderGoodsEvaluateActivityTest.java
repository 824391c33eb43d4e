/*
 * Evaluates a received order through the evaluate page, then reads the result back from the
 * server's comments and from two goods pages. The star bar is driven with a raw touch at a
 * fraction of its width, and the text and anonymous box are filled. Submission moves the order to
 * status 5. The second test shows the server itself refuses a comment on an order that is only
 * shipped.
 */
package com.aldero.shop.app.ui.activity.order;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.activity.shop.GoodsDetailsActivityTest;
import com.aldero.shop.app.weight.StarBarView;
import com.google.gson.JsonArray;
import com.mivemex.base.api.Configs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** evaluating a received order: grade and text become the goods' comment; the order is done; the goods detail shows it anonymous. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsEvaluateActivityTest {
    private static final String PHONE = "13600004448";
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void evaluatesTheOrder() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.received(102, 1021, 1);
        // Growth of 250 is what makes the buyer show as LV3 on the goods pages.
        backend.server.seedGrowth(PHONE, 250);

        // as OrderHelper's "去评价" opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderGoodsEvaluateActivity.startActivity(host, no);
        OrderGoodsEvaluateActivity evaluate = startNext(host);

        // An empty form is refused with a toast.
        evaluate.findViewById(R.id.tv_goods_evaluate_submit).performClick();
        assertEquals("请输入你的评论信息", latestToast());

        StarBarView stars = evaluate.findViewById(R.id.sbv_goods_evaluate_star);
        // A touch at 70% of the bar's width gives 4 points, shown as 4分 and stored as grade 4.0.
        float x = stars.getWidth() * 0.7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point form one tap that the bar handles.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("4分", ((TextView) evaluate.findViewById(R.id.tv_goods_evaluate_score)).getText().toString());
        ((EditText) evaluate.findViewById(R.id.tv_input_goods_evaluate_info)).setText("提亮效果明显");
        ((CheckBox) evaluate.findViewById(R.id.ck_input_goods_evaluate_anonymous)).setChecked(true);
        settle(1500);
        evaluate.findViewById(R.id.tv_goods_evaluate_submit).performClick();
        waitFor(() -> "添加商品评论成功".equals(latestToast()));
        assertTrue(evaluate.isFinishing());

        // The comment completes the order, which then has status 5.
        assertEquals(5, shop.status(no));
        JsonArray comments = shop.api("goods/getGoodsDiscuss?goodsId=102").getAsJsonArray("data");
        assertEquals(1, comments.size());
        assertEquals("提亮效果明显", comments.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(4.0, comments.get(0).getAsJsonObject().get("grade").getAsDouble(), 0);
        assertEquals("no photo picked, none sent", 0, comments.get(0).getAsJsonObject().getAsJsonArray("imgs").size());

        // the goods detail shows it without the buyer's name, with the buyer's level
        Configs.INSTANCE.savePrivacyAgree(true);
        Activity goods = GoodsDetailsActivityTest.open(102);
        waitFor(() -> goods.findViewById(R.id.tv_goods_details_goods_name) != null);
        ((RecyclerView) goods.findViewById(R.id.rvGoodsDetailsContent)).scrollToPosition(2);
        waitFor(() -> goods.findViewById(R.id.tv_evaluate_item_name) != null);
        // With the anonymous box checked, the name is shown masked as *****8.
        assertEquals("*****8", ((TextView) goods.findViewById(R.id.tv_evaluate_item_name)).getText().toString());
        assertEquals("LV3", ((TextView) goods.findViewById(R.id.tv_evaluate_item_title)).getText().toString());
        // the old goods page (home tab) shows it masked too
        Activity old = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(goods, GoodsDetailActivity.class)
                .putExtra("parameter_one", 102)).setup().visible().get();
        // The older goods page, opened with the goods id in parameter_one, loads the same comment
        // and masks the name the same way.
        waitFor(() -> "提亮效果明显".equals(((TextView) old.findViewById(R.id.discuss_content)).getText().toString()));
        assertEquals("*****8", ((TextView) old.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void onlyAReceivedOrderCanBeEvaluated() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String shipped = shop.shipped(102, 1021, 1);
        // The server checks the order state, so a shipped order gets an error and keeps status 3.
        assertEquals("订单不是待评价状态", shop.api("api2/order/addGoodsComment", "relationId", shipped,
                "content", "还没收到", "grade", "5").get("msg").getAsString());
        assertEquals(3, shop.status(shipped));
    }
}
