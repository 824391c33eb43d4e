/*
 * Loads the goods index straight from the server and opens the detail for its first goods. It
 * compares the title and sales against that data. It then checks that a collect tap survives
 * reopening the activity, and that a second tap unchecks it. The title text serves as the signal
 * that each detail screen has finished loading.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaren.lib.view.LikeView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the goods detail shows the server's goods; collecting it is kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    private JsonObject goods(int id) throws Exception {
        // Reads the index without session headers and walks each section's "goods" array in order.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.url() + "/index/getGoodsTypeIndex").build()).execute()) {
            for (com.google.gson.JsonElement s : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                for (com.google.gson.JsonElement g : s.getAsJsonObject().getAsJsonArray("goods")) {
                    // A negative id returns the first goods found. Otherwise the id must match
                    // exactly, and an AssertionError is thrown if no section holds it.
                    if (id < 0 || g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no goods " + id);
    }

    private GoodsDetailActivity open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", id);
        return Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
    }

    @Test
    public void showsTheGoodsAndKeepsTheCollection() throws Exception {
        // Passing -1 takes whatever goods the index lists first, so no id is fixed in the test.
        JsonObject g = goods(-1);
        int id = g.get("id").getAsInt();
        backend.login("13600001111");
        GoodsDetailActivity detail = open(id);
        TextView title = detail.findViewById(R.id.goods_title);
        waitFor(() -> g.get("name").getAsString().equals(title.getText().toString()));
        TextView sales = detail.findViewById(R.id.sale_num);
        // The sales view only has to contain the server's number, so any surrounding text is
        // allowed.
        assertTrue(sales.getText().toString().contains(g.get("sales").getAsString()));

        LikeView collect = detail.findViewById(R.id.goods_collect);
        collect.performClick();
        waitFor(collect::isChecked);
        // Pauses after the click so the collection is stored before a second activity reads it
        // back.
        settle(1500);
        GoodsDetailActivity again = open(id);
        LikeView collectAgain = again.findViewById(R.id.goods_collect);
        waitFor(() -> g.get("name").getAsString().equals(((TextView) again.findViewById(R.id.goods_title)).getText().toString()));
        assertTrue("the server remembers the collection", collectAgain.isChecked());
        collectAgain.performClick();
        // The second click ends the test with the goods uncollected in the view.
        waitFor(() -> !collectAgain.isChecked());
    }
}
