/*
 * Takes a received order through the evaluation screen. The goods line comes from the order detail
 * endpoint and is passed as the intent extra. The test checks the screen's two validation toasts
 * and feeds in a photo result as the picker would return it. After submitting, it reads the result
 * back from the goods' discussion list, the order status and the goods comment list. A second
 * evaluation of the same order is refused by the server.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.GoodsInOrder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** evaluating a received goods item with a photo; the comment shows on the goods, the order is done. */
@RunWith(RobolectricTestRunner.class)
public class ActMyOrderEvaluateTest {
    private static final String PHONE = "13600004444";
    @Rule public final ServerRule backend = new ServerRule();

    private static GoodsInOrder goodsOf(OrderFixture shop, String no) throws Exception {
        // Only the first goods line is used, since the fixture's order holds a single line.
        JsonObject detail = shop.api("order/getOrderDetail?orderNo=" + no).getAsJsonObject("data");
        return new Gson().fromJson(detail.getAsJsonArray("goods").get(0), GoodsInOrder.class);
    }

    @Test
    public void evaluatesWithAPhoto() throws Exception {
        OrderFixture shop = new OrderFixture(backend, PHONE).login();
        String no = shop.received(101, 1011, 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActMyOrderEvaluate.class)
                .putExtra("parameter_one", goodsOf(shop, no));
        ActMyOrderEvaluate screen = Robolectric.buildActivity(ActMyOrderEvaluate.class, i).setup().visible().get();

        RatingBar rating = screen.findViewById(R.id.rating_bar);
        // With no rating the submit is refused before the content is checked. After the rating is
        // set to 4, the missing text is reported, so the rating is checked first.
        rating.setRating(0);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择评价分数", latestToast());
        rating.setRating(4);
        // The score label follows the bar as soon as the rating is set.
        assertEquals("4 分", ((TextView) screen.findViewById(R.id.tvRating)).getText().toString());
        settle(1500);
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入评价内容", latestToast());

        // the picker (PictureSelector) hands back one compressed photo, which is uploaded at once
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Only the compress path is set on the LocalMedia, so the screen has to take the upload
        // from that path.
        media.setCompressPath(photo.getPath());
        // Delivering the result straight to onActivityResult skips the picker UI, and the settle
        // that follows gives the upload it starts time to finish.
        screen.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        settle(2000);

        ((EditText) screen.findViewById(R.id.tvEvaluateContent)).setText("补水效果很好");
        settle(1500);
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "评价成功".equals(latestToast()));
        // A successful evaluation closes the screen.
        assertTrue(screen.isFinishing());

        JsonArray comments = shop.api("goods/getGoodsDiscuss?goodsId=101").getAsJsonArray("data");
        JsonObject c = null;
        for (com.google.gson.JsonElement e : comments) {
            // The comment is matched by its content because the goods can carry other comments; if
            // several match, the last one wins.
            if ("补水效果很好".equals(e.getAsJsonObject().get("content").getAsString())) c = e.getAsJsonObject();
        }
        assertTrue("the evaluation is among the goods' comments", c != null);
        assertEquals("补水效果很好", c.get("content").getAsString());
        assertEquals(4.0, c.get("grade").getAsDouble(), 0);
        assertEquals(1, c.getAsJsonArray("imgs").size());
        // The order reaches status 5 once its only goods is evaluated.
        assertEquals("every goods evaluated: the order is done", 5, shop.status(no));
        JsonObject shown = shop.api("api2/goods/getGoodsComment?tmmgId=101&pager=1&limit=10").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("the evaluated line's spec, as the goods detail shows it", "10片装", shown.get("goodsSpecsName").getAsString());
        // Repeating the evaluation is refused because the order no longer waits for one.
        assertEquals("订单不是待评价状态", shop.api("goods/discussGoods", "orderNo", no, "goodsId", "101", "grade", "5",
                "content", "again").get("msg").getAsString());
    }
}
