/*
 * Checks the optional-goods page, fed the Type_ChooseZone area as HotRankGoodsActivityTest.area()
 * returns it. The page shows a menu of three categories and a list of groups, each with its own
 * inner goods list. The test finds the group holding the charger, checks its goods in order, and
 * opens one.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.mivemex.base.entity.ActivityGoodsClassify;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** an activity's optional goods area, grouped by category, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OptionalGoodsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void showsTheAreaByCategoryAndOpensAGoods() throws Exception {
        ActivityGoodsClassify area = HotRankGoodsActivityTest.area(backend, ActivityGoodsClassify.Type_ChooseZone);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OptionalGoodsActivity.class).putExtra("PageArgKey", area);
        OptionalGoodsActivity page = Robolectric.buildActivity(OptionalGoodsActivity.class, i).setup().visible().get();
        RecyclerView menus = page.findViewById(R.id.rcv_optional_menus);
        waitFor(() -> menus.getAdapter().getItemCount() == 3);
        // Titles go into a set, so any menu order passes. A duplicate title would leave fewer than
        // three entries and fail.
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int m = 0; m < 3; m++) titles.add(GoodsDetailsActivityTest.textOf(menus.getChildAt(m)));
        assertEquals(new java.util.HashSet<>(Arrays.asList("美妆护肤", "数码配件", "休闲零食")), titles);

        RecyclerView groups = page.findViewById(R.id.rcv_optional_goods);
        RecyclerView digital = null;
        // Groups are matched by content, not position, and the last one listing the charger wins.
        // If none does, digital stays null and names() below throws a NullPointerException.
        for (int g = 0; g < groups.getChildCount(); g++) {
            RecyclerView inner = groups.getChildAt(g).findViewById(R.id.rcv_item_optional_goods);
            if (ClassifyGoodsActivityTest.names(inner).contains("20W快充充电头")) digital = inner;
        }
        assertEquals(Arrays.asList("真无线蓝牙耳机", "20W快充充电头"), ClassifyGoodsActivityTest.names(digital));
        // Child 1 is the charger, and its detail must carry goods id 202.
        digital.getChildAt(1).performClick();
        GoodsDetailsActivity detail = startNext(page);
        assertEquals(202L, detail.tmmgId);
    }
}
