/*
 * Drives the goods search screen against the backend, both logged in and logged out. search()
 * types a keyword and presses submit, and results are read through
 * ClassifyGoodsActivityTest.names. History is checked on a second instance of the screen, which
 * must load it from the server. confirm() finds the 确定 button of the newest showing popup. One
 * test searches, opens the result, then clears the history and polls the server until it is empty.
 * The other checks that a blank keyword loads nothing and an unknown one shows the empty state.
 */
package com.aldero.shop.app.ui.activity.shop;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.GoodsAttrSheetWindowTest;
import com.aldero.shop.app.activity.goods.ShareSheetWindowTest;
import com.mivemex.base.entity.UserInfo;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** keyword search with the user's history on the server, recommendations, opening a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SearchGoodsActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the "确定" of the confirm popup shown last */
    private static View confirm() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first. withText looks in each decor view for a view showing
        // 确定, and only a showing dialog counts.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View ok = ShareSheetWindowTest.withText(shown.get(i).getWindow().getDecorView(), "确定");
            if (shown.get(i).isShowing() && ok != null) return ok;
        }
        return null;
    }

    private static SearchGoodsActivity open() {
        return Robolectric.buildActivity(SearchGoodsActivity.class).setup().visible().get();
    }

    private static void search(SearchGoodsActivity s, String key) {
        ((EditText) s.findViewById(R.id.etSearchInput)).setText(key);
        s.findViewById(R.id.tvSearchSubmit).performClick();
    }

    @Test
    public void searchesKeepsTheHistoryAndOpensAResult() throws Exception {
        UserInfo me = backend.login("13600007777");
        SearchGoodsActivity s = open();
        View data = s.findViewById(R.id.rvSearchData);
        // The recommendation list is created after the first load, so it is null-checked. Having
        // rows means that load finished before the search.
        waitFor(() -> s.findViewById(R.id.rcv_search_recommend_goods) != null
                && ((RecyclerView) s.findViewById(R.id.rcv_search_recommend_goods)).getChildCount() > 0);

        search(s, "耳机");
        waitFor(() -> ClassifyGoodsActivityTest.names(data).equals(Arrays.asList("真无线蓝牙耳机")));
        ((RecyclerView) data).getChildAt(0).performClick();
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        GoodsDetailsActivity detail = startNext(s);
        assertEquals(201L, detail.tmmgId);

        SearchGoodsActivity again = open();
        // The whole history text must equal 耳机, so any second entry would fail the wait.
        waitFor(() -> again.findViewById(R.id.rvSearchHistory) != null
                && "耳机".equals(GoodsDetailsActivityTest.textOf(again.findViewById(R.id.rvSearchHistory))));
        // Clearing asks for confirmation, and the server's keyword list is then polled until it is
        // empty.
        again.findViewById(R.id.ivClearSearchHistory).performClick();
        waitFor(() -> confirm() != null);
        confirm().performClick();
        waitFor(() -> {
            try {
                return GoodsAttrSheetWindowTest.get(backend, me, "/api2/goods/getSearchKeyword").getAsJsonArray("data").size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aBlankKeywordSearchesNothing() {
        SearchGoodsActivity s = open();
        View data = s.findViewById(R.id.rvSearchData);
        // A keyword of spaces only: after a pause, the adapter must still hold no data.
        search(s, "   ");
        settle(1000);
        assertTrue(s.getSearchGoodsAdapter().getData().isEmpty());
        // An unknown keyword does search, and the results view must show the empty-state text.
        search(s, "没有这种东西");
        waitFor(() -> GoodsDetailsActivityTest.textOf(data).contains("没有找到相关商品"));
    }
}
