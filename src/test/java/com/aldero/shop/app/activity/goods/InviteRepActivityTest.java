/*
 * Reaches the endorsement page by tapping advocacy_layout on goods 102's detail. The page receives
 * the goods as a Serializable extra. Without a purchase, submit shows a dialog asking the user to
 * buy first. After OrderFixture records a paid order for a second user, the same submit starts
 * UploadVideoActivity with the goods id.
 */
package com.aldero.shop.app.activity.goods;

import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.aldero.shop.app.OrderFixture;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.video.UploadVideoActivity;
import com.aldero.shop.app.bean.GoodsDetail;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "I want to endorse" opens the endorsement page for the goods; endorsing needs a purchase first, then opens the video upload. */
@RunWith(RobolectricTestRunner.class)
public class InviteRepActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /** the endorsement page as goods 102's detail opens it */
    private static InviteRepActivity endorse() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", 102);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
        // Waits for the title so the goods has loaded before the endorse tap. startNext then
        // builds the InviteRepActivity that the tap launched.
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_title)).getText().length() > 0);
        detail.findViewById(R.id.advocacy_layout).performClick();
        return startNext(detail);
    }

    @Test
    public void endorsingAGoodsNotBoughtAsksToBuyFirst() throws Exception {
        backend.login("13600003333");
        InviteRepActivity page = endorse();
        // The page holds the goods as a Serializable GoodsDetail under "goods", and its id matches
        // the detail that was opened.
        GoodsDetail goods = (GoodsDetail) page.getIntent().getSerializableExtra("goods");
        assertEquals(102, goods.getId());
        page.findViewById(R.id.submit).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        // withText from ShareSheetWindowTest looks for the message among the dialog's decor views.
        // A non-null result means the dialog shows that message.
        assertNotNull(ShareSheetWindowTest.withText(alert.getWindow().getDecorView(), "请先购买此商品，你才可以代言哦"));
    }

    @Test
    public void endorsingABoughtGoodsOpensTheVideoUpload() throws Exception {
        // A different phone logs in with a paid order of goods 102 (arguments 1021 and 1), so the
        // user counts as a buyer.
        new OrderFixture(backend, "13600003334").login().paid(102, 1021, 1);
        InviteRepActivity page = endorse();
        page.findViewById(R.id.submit).performClick();
        Intent upload = shadowOf(page).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        // The goods id reaches the upload page under parameter_two, not parameter_one.
        assertEquals(102, upload.getIntExtra("parameter_two", 0));
    }
}
