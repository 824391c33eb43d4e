/*
 * Reads the first home section and the first banner directly from the server. It then opens the
 * main activity and checks that a goods row and a banner both start the goods detail with the
 * matching id. The list is measured and laid out by hand so that its rows exist as children, and
 * the banner area is searched for a single clickable view.
 */
package com.aldero.shop.app.fragment;

import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.NavActivity;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the home tab lists the server's sections; tapping a goods row or a banner opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Unauthenticated GET that returns the whole response object; callers pick the data array out
     * of it.
     */
    private JsonObject get(String path) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + path).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Forces a layout 480 pixels wide and at most 4000 tall, so the RecyclerView creates child
     * views for the rows that fit.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    @Test
    public void goodsRowsAndBannersOpenTheirGoods() throws Exception {
        JsonObject firstSection = get("/index/getGoodsTypeIndex").getAsJsonArray("data").get(0).getAsJsonObject();
        int firstGoods = firstSection.getAsJsonArray("goods").get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject banner = get("/system/getBanner").getAsJsonArray("data").get(0).getAsJsonObject();

        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().visible().get();
        RecyclerView home = nav.findViewById(R.id.recycler_view);
        // Layout happens only after more than one item is present, so the children include section
        // rows and not just the first item.
        waitFor(() -> home.getAdapter().getItemCount() > 1);
        layout(home);

        View goodsRow = null;
        for (int i = 0; i < home.getChildCount() && goodsRow == null; i++) {
            // View type 7 is taken as a goods row. The first such child is tapped, and its id is
            // expected to be the first goods of the first section.
            if (home.getChildViewHolder(home.getChildAt(i)).getItemViewType() == 7) goodsRow = home.getChildAt(i);
        }
        goodsRow.performClick();
        Intent detail = shadowOf(nav).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Reading the extra as a Number lets the check pass whether the app stored an int or a
        // long.
        assertEquals(firstGoods, ((Number) detail.getExtras().get("parameter_one")).intValue());

        ViewGroup pages = nav.findViewById(R.id.app_header_banner);
        waitFor(() -> findClickable(pages) != null);
        settle(200);
        // The check depends on the first banner being type 0, whose url field is parsed below as
        // the goods id.
        assertEquals("a goods banner (type 0) carries its goods id", 0, banner.get("type").getAsInt());
        findClickable(pages).performClick();
        Intent fromBanner = shadowOf(nav).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(Integer.parseInt(banner.get("url").getAsString()), ((Number) fromBanner.getExtras().get("parameter_one")).intValue());
    }

    /**
     * Returns the first view, depth first, that has a click listener and is not a group with more
     * than one child. Multi-child groups are searched into instead, so the tap lands on a single
     * page rather than on the container.
     */
    private static View findClickable(View v) {
        if (v.hasOnClickListeners() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findClickable(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
