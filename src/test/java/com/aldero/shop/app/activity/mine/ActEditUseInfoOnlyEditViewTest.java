/*
 * Edits profile fields through ActUserInfo's rows and confirms each result by reading
 * /person/getUserInfo straight from the server with the user's token. edit() opens a row's
 * single-field editor, types, and saves; callers then wait for the editor to finish when a save
 * should succeed, or check the toast or server value when it should not. One test covers saved
 * nickname and sex, the other empty input and refused values.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** profile fields edited from the profile page are kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class ActEditUseInfoOnlyEditViewTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Direct GET with the token header, returning the response's "data" object. Server state is
     * read independently of what the app shows.
     */
    private JsonObject serverUser(String token) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server.url() + "/person/getUserInfo").header("token", token).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * Taps the row, takes the editor that row started, fills etContent, and taps save. It does not
     * wait, so each caller chooses what to wait on.
     */
    private static ActEditUseInfoOnlyEditView edit(ActUserInfo page, int row, String text) {
        page.findViewById(row).performClick();
        ActEditUseInfoOnlyEditView edit = startNext(page);
        ((EditText) edit.findViewById(R.id.etContent)).setText(text);
        edit.findViewById(R.id.text_right).performClick();
        return edit;
    }

    @Test
    public void nicknameAndSexAreSavedOnTheServer() throws Exception {
        UserInfo me = backend.login("13700002222");
        ActUserInfo page = Robolectric.buildActivity(ActUserInfo.class).setup().visible().get();
        settle(500);
        // The surrounding spaces must be trimmed before saving: the server is expected to hold the
        // name without them.
        ActEditUseInfoOnlyEditView edit = edit(page, R.id.rowUserName, "  阿明  ");
        waitFor(edit::isFinishing);
        assertEquals("保存成功", latestToast());
        assertEquals("阿明", serverUser(me.getToken()).get("name").getAsString());

        settle(1500);
        page.findViewById(R.id.rowUserSex).performClick();
        ActSexEdit sex = startNext(page);
        sex.findViewById(R.id.btnMale).performClick();
        sex.findViewById(R.id.text_right).performClick();
        waitFor(sex::isFinishing);
        // Choosing btnMale must be stored as sex 1.
        assertEquals(1, serverUser(me.getToken()).get("sex").getAsInt());
    }

    @Test
    public void emptyTextAndRefusedValuesChangeNothing() throws Exception {
        UserInfo me = backend.login("13700003333");
        ActUserInfo page = Robolectric.buildActivity(ActUserInfo.class).setup().visible().get();
        settle(500);
        // A whitespace-only value counts as empty and is refused with the prompt toast.
        ActEditUseInfoOnlyEditView edit = edit(page, R.id.rowUserWeChat, "   ");
        settle(500);
        assertEquals("请输入内容", latestToast());

        settle(1500);
        edit(page, R.id.rowUserName, "客服小王");
        settle(1500);
        // A nickname containing the refused word must not reach the server's stored name.
        assertNotEquals("a nickname with 客服 is refused", "客服小王", serverUser(me.getToken()).get("name").getAsString());

        edit(page, R.id.rowUserAge, "200");
        settle(1500);
        // An age of 200 is refused and the stored age stays 0. The valid age 28 then saves, and
        // its editor finishes.
        assertEquals(0, serverUser(me.getToken()).get("age").getAsInt());
        edit = edit(page, R.id.rowUserAge, "28");
        waitFor(edit::isFinishing);
        assertEquals(28, serverUser(me.getToken()).get("age").getAsInt());
    }
}
