/*
 * Opens the chat from a goods detail screen and checks which two chat ids the detail screen hands
 * to the chat screen, then that the chat screen shows the customer service's name. The goods id
 * comes from the server's goods index. A staff account and the buyer both log in first; the ids in
 * the handed-over data show which is which.
 */
package com.aldero.shop.app.activity.video;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.activity.goods.GoodsDetailActivity;
import com.aldero.shop.app.bean.IMData;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** chat with the goods' customer service from the old goods detail (hyphenate stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Walks the view tree depth first and reports whether any TextView's text equals the given
     * text exactly.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Takes the id of the first goods in the first category returned by /index/getGoodsTypeIndex;
     * an empty list would make get(0) throw.
     */
    private int anyGoods() throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.url() + "/index/getGoodsTypeIndex").build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")
                    .get(0).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject().get("id").getAsInt();
        }
    }

    @Test
    public void theGoodsChatOpensWithItsService() throws Exception {
        // The buyer logs in last, and the from id below matches the buyer, so the later login is
        // the one the app uses.
        UserInfo staff = backend.login("13800009001");
        UserInfo me = backend.login("13600002222");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("parameter_one", anyGoods());
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().visible().get();
        detail.findViewById(R.id.lltChat).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda hand the started intent back out.
        waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        IMData data = (IMData) next[0].getSerializableExtra("parameter_one");
        // Both chat ids are the user id prefixed with "user".
        assertEquals("user" + staff.getId(), data.getTo_id());
        assertEquals("user" + me.getId(), data.getFrom_id());

        // The chat screen is built from the exact intent the detail screen started.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().visible().get();
        waitFor(() -> shows(chat.getWindow().getDecorView(), "客服小美"));
    }
}
