/*
 * Opens an activity's detail screen and buys its ticket from the wallet. With 5000 fen against a
 * 99 price, choosing wallet pay shows a low-balance dialog and no ticket is issued. After the
 * balance is raised and the cached user refreshed, paying with the pay password succeeds, the
 * screen closes, 9900 fen is taken and the server lists one ticket with the activity's name. The
 * cached balance is refreshed through UserInfoService each time, because the screen decides on
 * that cached value.
 */
package com.aldero.shop.app.activity.video;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.service.UserInfoService;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.view.DefaultConfirmDialog;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mivemex.base.entity.UserInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** an activity's detail from the server; buying its ticket from the wallet (a short balance is caught first). */
@RunWith(RobolectricTestRunner.class)
public class AdvertDetailActivityTest {
    private static final String PHONE = "13600008888";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Waits for the latest showing dialog of the given type, then settles so its views finish
     * laying out before they are tapped.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** what the main screen does on start when logged in: the cached user (and balance) refreshed */
    private static void refreshUser(long fen) {
        // Runs the service's start command once and waits until the locally cached user bean
        // reports the expected money in fen.
        Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        waitFor(() -> new com.aldero.shop.app.bean.UserInfo().readObject().getMoney() == fen);
    }

    /**
     * Reads the user's tickets straight from /person/getMyTicket and returns the "data" array.
     */
    private JsonArray tickets(UserInfo me) throws Exception {
        Request req = new Request.Builder().url(backend.server.url() + "/person/getMyTicket")
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    private AdvertDetailActivity open() {
        // Opens the activity with id 1 and returns once its title has loaded from the server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AdvertDetailActivity.class).putExtra("parameter_one", 1);
        AdvertDetailActivity a = Robolectric.buildActivity(AdvertDetailActivity.class, i).setup().visible().get();
        waitFor(() -> "夏日打卡挑战".equals(((TextView) a.findViewById(R.id.title)).getText().toString()));
        return a;
    }

    @Test
    public void buysATicketFromTheWallet() throws Exception {
        // 5000 fen is 50.00, below the 99 ticket price.
        backend.server.seedWallet(PHONE, 5000, MD5Utils.encode("246810"));
        UserInfo me = backend.login(PHONE);
        // The cache must hold the new balance before the screen checks it.
        refreshUser(5000);
        AdvertDetailActivity a = open();
        assertTrue(((TextView) a.findViewById(R.id.price)).getText().toString().startsWith("¥99"));

        a.findViewById(R.id.buy_now).performClick();
        DialogPayType pay = shown(DialogPayType.class);
        pay.findViewById(R.id.btnWalletPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        DefaultConfirmDialog low = shown(DefaultConfirmDialog.class);
        // The shortfall is caught before any pay-password prompt appears.
        assertEquals("您的钱包余额不足，请立即充值", ((TextView) low.findViewById(R.id.tv_message)).getText().toString());
        low.dismiss();
        pay.dismiss();
        // No ticket was issued by the failed attempt.
        assertEquals(0, tickets(me).size());

        // Raises the balance to 20000 fen, keeping the same pay password.
        backend.server.seedWallet(PHONE, 20000, MD5Utils.encode("246810"));
        refreshUser(20000);
        // Separates the new taps from the earlier dialogs and clicks.
        settle(1500);
        a.findViewById(R.id.buy_now).performClick();
        DialogPayType pay2 = shown(DialogPayType.class);
        pay2.findViewById(R.id.btnWalletPay).performClick();
        pay2.findViewById(R.id.btnSubmit).performClick();
        ((EditText) shown(VerificationDialog.class).findViewById(R.id.etSecurityCode)).setText("246810");
        waitFor(() -> "支付成功".equals(latestToast()));
        // A successful purchase closes the detail screen.
        assertTrue(a.isFinishing());
        // 20000 - 9900 = 10100: the ticket cost 99.00.
        assertEquals(10100, backend.server.balance(PHONE));
        JsonArray mine = tickets(me);
        assertEquals(1, mine.size());
        assertEquals("夏日打卡挑战", mine.get(0).getAsJsonObject().get("name").getAsString());
    }
}
