/*
 * Builds a received order through OrderFixture, posts a four-star comment on it directly to the
 * server, then opens the evaluations screen. The list must hold only that one evaluation, with the
 * comment text and the ordered goods' name and description.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My evaluations (started by intent): the evaluation of my received order, with its goods; others' comments are not mine. */
@RunWith(RobolectricTestRunner.class)
public class MyEvaluateActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyEvaluation() throws Exception {
        OrderFixture shop = new OrderFixture(backend, "13700001762").login();
        String no = shop.received(101, 1011, 1);
        // The order number returned above is what the comment call sends as relationId.
        backend.accepted(shop.me, "api2/order/addGoodsComment", "relationId", no, "content", "敷完很水润", "grade", "4");

        MyEvaluateActivity page = Robolectric.buildActivity(MyEvaluateActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rcv_my_evaluate);
        waitFor(() -> list.getChildCount() > 0);
        // There is exactly one item, the user's own comment, with no comments from others mixed
        // in.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("敷完很水润", text(row, R.id.tv_my_evaluate_item_msg));
        assertEquals("玻尿酸补水面膜 10片装", text(row, R.id.tv_item_my_evaluate_goods_name));
        assertEquals("10片装", text(row, R.id.tv_item_my_evaluate_goods_introduce));
    }
}
