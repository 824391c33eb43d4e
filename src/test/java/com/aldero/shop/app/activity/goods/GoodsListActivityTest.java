/*
 * Opens category 2's goods list, reads the grid's names in order, and checks them after sorting
 * and filtering by price. names forces a full layout so every adapter position has a holder. sheet
 * opens the filter fragment, where the start and end prices are typed. A minimum above the maximum
 * gives a toast and leaves the grid as it was.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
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
import org.robolectric.RuntimeEnvironment;

/** a category's goods from the server, sorted by sales and filtered by price range. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the goods names the grid shows, in order */
    static List<String> names(View list) {
        // The cast means callers must pass the RecyclerView itself.
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        // Measures exactly 1080 by 20000 and lays out to match, so every item gets a view holder.
        // Without this, findViewHolderForAdapterPosition returns null for items that were never
        // laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            out.add(((TextView) h.itemView.findViewById(R.id.item_goods_desc)).getText().toString());
        }
        return out;
    }

    private GoodsListActivity open(int typeId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("parameter_one", typeId);
        return Robolectric.buildActivity(GoodsListActivity.class, i).setup().visible().get();
    }

    private View sheet(GoodsListActivity list) {
        CheckBox filter = list.findViewById(R.id.filter);
        filter.performClick();
        // The filter checkbox adds a support Fragment tagged "type". The pause lets its view exist
        // before it is read.
        settle(500);
        Fragment f = list.getSupportFragmentManager().findFragmentByTag("type");
        return f.getView();
    }

    @Test
    public void showsSortsAndFiltersTheCategory() {
        GoodsListActivity list = open(2);
        View grid = list.findViewById(R.id.recycler_view);
        waitFor(() -> names(grid).size() == 3);

        list.findViewById(R.id.sale).performClick();
        // The first sale tap gives this order. The second tap flips it, putting the former last
        // item first.
        waitFor(() -> names(grid).equals(Arrays.asList("真无线蓝牙耳机", "20W快充充电头", "编织快充数据线 1.5米")));
        // Pauses between the two sort taps so each reaches the grid on its own.
        settle(1500);
        list.findViewById(R.id.sale).performClick();
        waitFor(() -> names(grid).get(0).equals("编织快充数据线 1.5米"));

        View sheet = sheet(list);
        ((EditText) sheet.findViewById(R.id.start_price)).setText("30");
        ((EditText) sheet.findViewById(R.id.end_price)).setText("50");
        sheet.findViewById(R.id.submit).performClick();
        // With the range 30 to 50 only the charger remains out of the three.
        waitFor(() -> names(grid).equals(Arrays.asList("20W快充充电头")));
    }

    @Test
    public void refusesAMinimumAboveTheMaximum() {
        GoodsListActivity list = open(2);
        View grid = list.findViewById(R.id.recycler_view);
        waitFor(() -> names(grid).size() == 3);
        View sheet = sheet(list);
        ((EditText) sheet.findViewById(R.id.start_price)).setText("50");
        ((EditText) sheet.findViewById(R.id.end_price)).setText("30");
        sheet.findViewById(R.id.submit).performClick();
        assertEquals("最小价格不能大于最大价格", latestToast());
        settle(500);
        // After the refused range and a pause, the grid still holds all three goods.
        assertEquals(3, names(grid).size());
    }
}
