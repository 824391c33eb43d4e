/*
 * Opens the category screen with an empty list extra and waits for the server's seven categories.
 * It lays out the list to read the sixth row's title and content. Tapping that row must start
 * GoodsListActivity with that category's id.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** all categories from the server; a category opens its goods list. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTypeActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void listsAllCategoriesAndOpensOne() {
        // An empty list is passed under parameter_one, so every row counted later comes from the
        // load.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsTypeActivity.class)
                .putParcelableArrayListExtra("parameter_one", new ArrayList<>());
        GoodsTypeActivity types = Robolectric.buildActivity(GoodsTypeActivity.class, i).setup().visible().get();
        RecyclerView list = types.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("the empty view gives way to the loaded categories", View.INVISIBLE, types.findViewById(R.id.empty_view).getVisibility());
        // measure(0, 0) uses UNSPECIFIED on both axes. The 1080 by 20000 layout then gives
        // position 5 a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder sixth = list.findViewHolderForAdapterPosition(5);
        assertEquals("母婴用品", ((TextView) sixth.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("湿巾、奶瓶、玩具", ((TextView) sixth.itemView.findViewById(R.id.content)).getText().toString());
        sixth.itemView.performClick();
        // Robolectric records the started Intent instead of launching it, so the target class and
        // the extra are read from that Intent.
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // Position 5, the sixth row, passes category id 6 under parameter_one.
        assertEquals(6, next.getIntExtra("parameter_one", 0));
    }
}
