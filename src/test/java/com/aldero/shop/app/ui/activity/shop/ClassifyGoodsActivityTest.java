/*
 * Checks the category goods list reached from the all-categories screen, on a very tall screen
 * (w400dp-h3000dp) so the lists can lay out all their rows as children. Both tests start on
 * AllClassifyActivity and wait for its right-hand detail list. They then click either a child
 * category or the second section's view-all card, and startNext gives back the activity the click
 * started. names() reads the goods titles of the laid-out rows in screen order. The tests compare
 * those lists to check sorting by price and by sales, and the brand/price filter, including its
 * rejection of a minimum above the maximum.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** all categories (a child's goods, then the whole category) and a category's goods with sort and brand/price filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ClassifyGoodsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the goods names a goods list shows, top to bottom */
    static List<String> names(View list) {
        // Only laid-out children are read, not the adapter data, so the result is what the screen
        // shows. Rows without the goods-name view are skipped, and a view that is not a
        // RecyclerView fails the cast.
        RecyclerView rv = (RecyclerView) list;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_handpick_item_goods_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** All categories, then "查看全部" of 数码配件 */
    private ClassifyGoodsActivity openDigital() {
        // Child 1 of the right list is the second section. The assertion pins it to 数码配件 before
        // its view-all card is clicked.
        AllClassifyActivity all = Robolectric.buildActivity(AllClassifyActivity.class).setup().visible().get();
        RecyclerView right = all.findViewById(R.id.rvRightClassifyDetail);
        waitFor(() -> right.getChildCount() > 1);
        assertEquals("数码配件", ((TextView) right.getChildAt(1).findViewById(R.id.tvTitleMore)).getText().toString());
        right.getChildAt(1).findViewById(R.id.cardMore).performClick();
        return startNext(all);
    }

    @Test
    public void aChildCategoryOfAllCategoriesShowsItsGoods() {
        AllClassifyActivity all = Robolectric.buildActivity(AllClassifyActivity.class).setup().visible().get();
        RecyclerView right = all.findViewById(R.id.rvRightClassifyDetail);
        waitFor(() -> right.getChildCount() > 1);
        // Each section has its own child-category list. Child 1 of section 1 must be 充电, whose
        // goods are two of the section's three.
        RecyclerView children = right.getChildAt(1).findViewById(R.id.rcv_item_classify_detail_childs);
        assertEquals("充电", ((TextView) children.getChildAt(1).findViewById(R.id.tv_iv_item_classify_detail_child_name)).getText().toString());
        children.getChildAt(1).performClick();
        ClassifyGoodsActivity list = startNext(all);
        View goods = list.findViewById(R.id.rvClassifyList);
        // Waiting for the count first and then checking the order avoids comparing a half-filled
        // list.
        waitFor(() -> names(goods).size() == 2);
        assertEquals(Arrays.asList("20W快充充电头", "编织快充数据线 1.5米"), names(goods));

        // then "查看全部" of its parent: the whole category
        settle(1500);
        right.getChildAt(1).findViewById(R.id.cardMore).performClick();
        ClassifyGoodsActivity category = startNext(all);
        View whole = category.findViewById(R.id.rvClassifyList);
        waitFor(() -> names(whole).size() == 3);
    }

    @Test
    public void sortsAndFiltersTheCategory() {
        ClassifyGoodsActivity list = openDigital();
        View goods = list.findViewById(R.id.rvClassifyList);
        waitFor(() -> names(goods).size() == 3);

        // Each sort button reorders the same three goods. Waiting on the whole list in order
        // proves the new order arrived, not just a reload. The pauses separate consecutive taps.
        list.findViewById(R.id.tvClassifyPrice).performClick();
        waitFor(() -> names(goods).equals(Arrays.asList("编织快充数据线 1.5米", "20W快充充电头", "真无线蓝牙耳机")));
        settle(1500);
        list.findViewById(R.id.tvClassifySale).performClick();
        waitFor(() -> names(goods).equals(Arrays.asList("真无线蓝牙耳机", "20W快充充电头", "编织快充数据线 1.5米")));
        settle(1500);

        list.findViewById(R.id.tvGoodsClassifyFilter).performClick();
        // The filter is a dialog-backed popup, found by the brand list it contains through
        // GoodsDetailsActivityTest.shownWith.
        waitFor(() -> GoodsDetailsActivityTest.shownWith(R.id.rv_goods_filter_pop_brands) != null);
        settle(300);
        View pop = GoodsDetailsActivityTest.shownWith(R.id.rv_goods_filter_pop_brands);
        RecyclerView brands = pop.findViewById(R.id.rv_goods_filter_pop_brands);
        // Brand row 1 must be 闪充. After choosing it, a minimum of 30 and a maximum of 20 are
        // rejected on the client with a toast.
        assertEquals("闪充", ((TextView) brands.getChildAt(1).findViewById(R.id.tv_shop_special_item_title)).getText().toString());
        brands.getChildAt(1).performClick();
        ((EditText) pop.findViewById(R.id.et_filter_price_min)).setText("30");
        ((EditText) pop.findViewById(R.id.et_filter_price_max)).setText("20");
        pop.findViewById(R.id.tv_filter_price_goods_confirm).performClick();
        assertEquals("最小金额不能大于最大金额", latestToast());
        ((EditText) pop.findViewById(R.id.et_filter_price_max)).setText("");
        // With the maximum cleared, the brand and the minimum of 30 narrow the list to the charger
        // alone.
        pop.findViewById(R.id.tv_filter_price_goods_confirm).performClick();
        waitFor(() -> names(goods).equals(Arrays.asList("20W快充充电头")));
    }
}
