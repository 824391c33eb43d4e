/*
 * Edits the logged-in user's profile page and checks each change on the server through a direct
 * OkHttp call to getUserInfo. The nickname goes through the input page, which must refuse one name
 * before accepting another. Its result is then handed back to the edit page with receiveResult so
 * the row refreshes. Sex is set through a dialog and polled on the server, and a new account picks
 * a birthday on a date picker that opens on today. withText and tapInDialog come from
 * MySettingActivityTest.
 */
package com.aldero.shop.app.ui.activity.my;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.startNext;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static com.aldero.shop.app.ui.activity.my.MySettingActivityTest.tapInDialog;
import static com.aldero.shop.app.ui.activity.my.MySettingActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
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
import org.robolectric.shadows.ShadowDialog;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** the profile edit page: nickname through the input page, sex and birthday through the pickers, kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    @Rule public final ServerRule backend = new ServerRule();

    /**
     * Returns only the data object of the response, with the token header choosing the account.
     */
    private JsonObject serverUser(String token) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.server.url() + "/api2/person/getUserInfo")
                .header("token", token).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * Each item row holds its value in a tv_my_item_content view, and the item id picks the row.
     */
    private static String content(UserInfoEditActivity page, int item) {
        return ((TextView) page.findViewById(item).findViewById(R.id.tv_my_item_content)).getText().toString();
    }

    /**
     * Opens the input page from the nickname item, types the name and taps submit. It returns the
     * input activity so the caller can read its toast or retype.
     */
    private static InputModifyInfoActivity nickname(UserInfoEditActivity page, String name) {
        page.findViewById(R.id.itemNickName).performClick();
        InputModifyInfoActivity input = startNext(page);
        ((EditText) input.findViewById(R.id.et_modify_input_txt)).setText(name);
        withText(input.getWindow().getDecorView(), "提交").performClick();
        return input;
    }

    @Test
    public void nicknameAndSexAreSaved() throws Exception {
        UserInfo me = backend.login("13700009999");
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class).setup().visible().get();
        // A new account shows its default nickname and its user id before any edit.
        assertEquals("用户9999", content(page, R.id.itemNickName));
        assertEquals(String.valueOf(me.getId()), content(page, R.id.itemUserId));

        // The first name is refused with a toast and the input page stays open for the retry.
        InputModifyInfoActivity input = nickname(page, "客服小美");
        settle(500);
        assertEquals("非法昵称，请修改", latestToast());
        ((EditText) input.findViewById(R.id.et_modify_input_txt)).setText("小美");
        settle(1500);
        withText(input.getWindow().getDecorView(), "提交").performClick();
        waitFor(input::isFinishing);
        assertEquals("修改信息成功", latestToast());
        assertEquals("小美", serverUser(me.getToken()).get("name").getAsString());
        // The result is delivered to the edit page by hand through its shadow, and the row must
        // then show the new name.
        shadowOf(page).receiveResult(input.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "小美".equals(content(page, R.id.itemNickName)));

        settle(1500);
        page.findViewById(R.id.itemSex).performClick();
        settle(500);
        tapInDialog("女");
        // Polls the server until sex equals 2. The lambda rethrows unchecked because waitFor takes
        // a plain condition.
        waitFor(() -> {
            try {
                return serverUser(me.getToken()).get("sex").getAsInt() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aNewUserSetsABirthday() throws Exception {
        UserInfo me = backend.login("13700009998");
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class).setup().visible().get();
        page.findViewById(R.id.itemBirthday).performClick();
        settle(500);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        DatePicker date = (DatePicker) withClass(picker, DatePicker.class);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), date.getYear());
        // The day is compared as day of year, rebuilt from the picker's year, zero-based month and
        // day, so a picker opened on today matches.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), new GregorianCalendar(date.getYear(), date.getMonth(), date.getDayOfMonth()).get(Calendar.DAY_OF_YEAR));
        // Calendar.MARCH is the zero-based month 2, as DatePicker uses. 15 March 1990 then shows
        // as 1990.03.15 and is stored as 19900315.
        date.updateDate(1990, Calendar.MARCH, 15);
        withText(picker, "确定").performClick();
        waitFor(() -> "1990.03.15".equals(content(page, R.id.itemBirthday)));
        assertEquals("19900315", serverUser(me.getToken()).get("birthday").getAsString());
    }

    /**
     * Depth-first search for the first view that is an instance of the type, starting with the
     * root; returns null when none is found.
     */
    private static View withClass(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withClass(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
