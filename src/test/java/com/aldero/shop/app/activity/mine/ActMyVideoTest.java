/*
 * Checks the video screen's normal tab and its delete mode. Two videos are added through the API,
 * and the tab's fragment is found by its parameter_one argument of 0. The edit button switches on
 * delete mode. Deleting with nothing checked only shows a toast. Checking the first row and
 * confirming deletes that video on the server.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.fragment.mine.VideoListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** my videos from the server; deleting the checked one (nothing checked is caught first). */
@RunWith(RobolectricTestRunner.class)
public class ActMyVideoTest {
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Makes an authenticated call for the given user through the rule, with fields given as name
     * and value pairs.
     */
    private JsonObject api(UserInfo me, String path, String... fields) throws Exception {
        return backend.call(me, path, fields);
    }

    private JsonArray mine(UserInfo me) throws Exception {
        // Asks for the user's videos of type 0, the type both added videos use.
        return api(me, "person/getUserVideo?type=0&id=" + me.getId()).getAsJsonArray("data");
    }

    @Test
    public void listsAndDeletesMyVideos() throws Exception {
        UserInfo me = backend.login("13600001212");
        api(me, "video/addvideo", "type", "0", "title", "早餐日记", "image", "/img/c1.png", "aliVideoId", "vod-1", "typeId", "3");
        api(me, "video/addvideo", "type", "0", "title", "周末徒步", "image", "/img/c2.png", "aliVideoId", "vod-2", "typeId", "3");
        assertEquals(2, mine(me).size());

        ActMyVideo screen = Robolectric.buildActivity(ActMyVideo.class).setup().visible().get();
        settle(500);
        View normal = null;
        // The pager's fragments are searched for the VideoListFragment whose parameter_one
        // argument is 0; its view is the normal list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment && f.getArguments().getInt("parameter_one") == 0) normal = f.getView();
        }
        RecyclerView list = normal.findViewById(R.id.recycler_view);
        // The adapter count shows the data arrived, and the child count shows the rows are laid
        // out and can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView edit = screen.findViewById(R.id.text_right);
        waitFor(() -> edit.getVisibility() == View.VISIBLE);

        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        View del = normal.findViewById(R.id.btnDel);
        del.performClick();
        waitFor(() -> "请选择要删除的视频".equals(latestToast()));
        settle(1500);

        // The two videos can come back in either order, so the server's first title is read before
        // the tap. The video left afterwards must be the other one.
        String newest = mine(me).get(0).getAsJsonObject().get("title").getAsString();
        list.getChildAt(0).performClick();
        del.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除该视频", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        confirm.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        JsonArray left = mine(me);
        assertEquals(1, left.size());
        assertEquals("周末徒步".equals(newest) ? "早餐日记" : "周末徒步", left.get(0).getAsJsonObject().get("title").getAsString());
    }
}
