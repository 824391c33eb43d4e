/*
 * Opens the hot-ranking page with the parameters taken from the backend's goods area, and checks
 * the ranked goods per category. area() fetches the areas over plain HTTP, parses them with Gson
 * into ActivityGoodsClassify and picks the one of the wanted type; OptionalGoodsActivityTest
 * reuses it. rankNames() reads the ranked titles in laid-out order. One test switches category and
 * opens a ranked goods, and the other checks that a page with no categories finishes right away.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.ActivityGoodsClassify;
import com.mivemex.base.entity.HotRankParams;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** the hot ranking of a goods area, per category, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HotRankGoodsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the server's goods area of the given type, as the home receives it */
    static ActivityGoodsClassify area(ServerRule backend, int type) throws Exception {
        // Try-with-resources closes the response. The first area whose type matches is returned,
        // and if none matches, an AssertionError names the type.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.url() + "/api2/index/getActivityList").build()).execute()) {
            ActivityGoodsClassify[] all = new Gson().fromJson(
                    JsonParser.parseString(r.body().string()).getAsJsonObject().get("data"), ActivityGoodsClassify[].class);
            for (ActivityGoodsClassify a : all) if (a.getType() == type) return a;
        }
        throw new AssertionError("no area of type " + type);
    }

    static List<String> rankNames(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the rank rows' name view in laid-out order, skipping rows that lack it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_rank_item_goods_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    @Test
    public void ranksTheGoodsOfEachCategory() throws Exception {
        ActivityGoodsClassify hot = area(backend, ActivityGoodsClassify.Type_HotRank);
        // The page gets the area's id and its category list, which is all HotRankParams carries.
        HotRankParams params = new HotRankParams(hot.getId(), hot.getCategories());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotRankGoodsActivity.class).putExtra("PageArgKey", params);
        HotRankGoodsActivity rank = Robolectric.buildActivity(HotRankGoodsActivity.class, i).setup().visible().get();
        RecyclerView goods = rank.findViewById(R.id.rvRanksGoods);
        // The first category shows first, with its two goods in rank order.
        waitFor(() -> rankNames(goods).equals(Arrays.asList("丝绒哑光口红", "玻尿酸补水面膜 10片装")));

        RecyclerView categories = rank.findViewById(R.id.rvGoodsCategory);
        assertEquals("数码配件", ((TextView) categories.getChildAt(1).findViewById(R.id.tv_item_rank_classify_goods_title)).getText().toString());
        // Tapping category 1 reloads the list with that category's three goods.
        categories.getChildAt(1).performClick();
        waitFor(() -> rankNames(goods).equals(Arrays.asList("编织快充数据线 1.5米", "20W快充充电头", "真无线蓝牙耳机")));
        // The top row of that category must open the detail of goods 203.
        goods.getChildAt(0).performClick();
        GoodsDetailsActivity detail = startNext(rank);
        assertEquals(203L, detail.tmmgId);
    }

    @Test
    public void closesWithoutCategories() {
        // Area id 1 with an empty category list: the page finishes during setup and is never made
        // visible.
        HotRankParams params = new HotRankParams(1, new ArrayList<>());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotRankGoodsActivity.class).putExtra("PageArgKey", params);
        HotRankGoodsActivity rank = Robolectric.buildActivity(HotRankGoodsActivity.class, i).setup().get();
        assertEquals(true, rank.isFinishing());
    }
}
