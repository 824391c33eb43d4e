package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.bean.GoodsDetail;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** O15: "I want to endorse" opens the endorsement page for the goods; endorsing needs a purchase first. */
@RunWith(RobolectricTestRunner.class)
public class InviteRepActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Test
    public void endorsingAGoodsNotBoughtAsksToBuyFirst() throws Exception {
        backend.login("13600003333");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", 102);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_title)).getText().length() > 0);
        detail.findViewById(R.id.advocacy_layout).performClick();

        InviteRepActivity page = startNext(detail);
        GoodsDetail goods = (GoodsDetail) page.getIntent().getSerializableExtra("goods");
        assertEquals(102, goods.getId());
        page.findViewById(R.id.submit).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertNotNull(ShareSheetWindowTest.withText(alert.getWindow().getDecorView(), "请先购买此商品，你才可以代言哦"));
    }
}
