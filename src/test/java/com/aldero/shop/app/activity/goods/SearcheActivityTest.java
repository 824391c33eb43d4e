/*
 * Types a keyword into the search screen and fires the IME search action. It then checks the goods
 * or video results that come back. Type 0 searches goods: hits appear in server order and a hit
 * opens its detail. A keyword with no hits empties the grid and shows the empty view. Type 1
 * searches videos, and an empty keyword keeps the earlier result.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** searching goods or videos by keyword on the server. */
@RunWith(RobolectricTestRunner.class)
public class SearcheActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    private SearcheActivity open(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearcheActivity.class).putExtra("parameter_one", type);
        return Robolectric.buildActivity(SearcheActivity.class, i).setup().visible().get();
    }

    private static void search(SearcheActivity s, String key) {
        // The input is the first child of search_layout. Searching is started through
        // onEditorAction with IME_ACTION_SEARCH, not through a button.
        EditText input = (EditText) ((ViewGroup) s.findViewById(R.id.search_layout)).getChildAt(0);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsGoodsAndOpensOne() {
        SearcheActivity s = open(0);
        View grid = s.findViewById(R.id.recycler_view);
        search(s, "快充");
        // Reuses GoodsListActivityTest.names to lay out the grid. The second hit opens goods 202.
        waitFor(() -> GoodsListActivityTest.names(grid).equals(Arrays.asList("编织快充数据线 1.5米", "20W快充充电头")));
        ((RecyclerView) grid).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202, next.getIntExtra("parameter_one", 0));

        // Pauses before the second search so its toast and result are not mixed with the first
        // search's.
        settle(1500);
        search(s, "没有这种东西");
        waitFor(() -> "未搜索到相关商品".equals(latestToast()));
        // A search with no hits clears the old rows instead of keeping them.
        assertEquals("no hits leave no earlier goods", 0, ((RecyclerView) grid).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void findsVideos() {
        SearcheActivity s = open(1);
        RecyclerView grid = s.findViewById(R.id.recycler_view);
        search(s, "厨房");
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Searching with an empty keyword, followed by a pause, keeps the single video from the
        // earlier search.
        search(s, "");
        settle(500);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
