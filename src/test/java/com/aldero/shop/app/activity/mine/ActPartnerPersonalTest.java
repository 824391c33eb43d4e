/*
 * Takes a user through the personal partner purchase on the VIP screen. The wallet is seeded with
 * 20000 and a pay password. The user info service runs so that the cached user shows that balance,
 * and the screen must load its price and rules. Alipay ends with the cancel toast and no change of
 * identity. Wallet pay with the password succeeds and shows the confirmation message. It raises
 * identity to 1 on the server and in the cache and takes the price from the balance.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.aldero.shop.app.AppRobolectric;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.service.UserInfoService;
import com.aldero.shop.app.utils.MD5Utils;
import com.aldero.shop.app.view.DialogPayType;
import com.aldero.shop.app.view.VerificationDialog;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

/** becoming a personal partner by paying the VIP price (Alipay is a stand-in that never pays; the wallet pays). */
@RunWith(RobolectricTestRunner.class)
public class ActPartnerPersonalTest {
    private static final String PHONE = "13600003434";
    @Rule public final ServerRule backend = new ServerRule();

    @Before
    public void armClicks() {
        AppRobolectric.armClicks();
    }


    /**
     * Waits until the dialog is the latest one and showing, then settles before it is tapped.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        settle(300);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the profile straight from the server with token and uid headers, so the identity is
     * checked at its source rather than on screen.
     */
    private JsonObject me(UserInfo me) throws Exception {
        Request req = new Request.Builder().url(backend.server.url() + "/person/getUserInfo")
                .header("token", me.getToken()).header("uid", String.valueOf(me.getId())).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void paysTheVipFromTheWallet() throws Exception {
        backend.server.seedWallet(PHONE, 20000, MD5Utils.encode("135246"));
        UserInfo me = backend.login(PHONE);
        // Runs the service once so it writes the server's user into the local cache; the wait
        // holds until the seeded balance of 20000 shows there.
        Robolectric.buildService(UserInfoService.class).create().startCommand(0, 1);
        waitFor(() -> new com.aldero.shop.app.bean.UserInfo().readObject().getMoney() == 20000);

        ActPartnerPersonal vip = Robolectric.buildActivity(ActPartnerPersonal.class).setup().visible().get();
        TextView price = vip.findViewById(R.id.tvAgentCity);
        // The price is shown as "¥ 99" while the balance counts hundredths, so paying it takes
        // 9900: 20000 less 9900 leaves the 10100 asserted below.
        waitFor(() -> price.getText().toString().startsWith("¥ 99"));
        waitFor(() -> ((TextView) vip.findViewById(R.id.tvRule)).getText().toString().contains("个人创客"));

        vip.findViewById(R.id.btnSubmit).performClick();
        DialogPayType pay = shown(DialogPayType.class);
        pay.findViewById(R.id.btnALiPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "支付取消".equals(latestToast()));
        assertEquals("Alipay is a stand-in: still a normal member", 0, me(me).get("identity").getAsInt());

        // The pay dialog stays open after the cancelled Alipay attempt, so after settle(1500)
        // wallet pay is chosen in the same dialog.
        settle(1500);
        pay.findViewById(R.id.btnWalletPay).performClick();
        pay.findViewById(R.id.btnSubmit).performClick();
        ((EditText) shown(VerificationDialog.class).findViewById(R.id.etSecurityCode)).setText("135246");
        waitFor(() -> "支付成功".equals(latestToast()));
        Dialog done = ShadowDialog.getLatestDialog();
        // The lookup of the message view is polled until the result dialog holds it.
        waitFor(() -> done.findViewById(R.id.txt_msg) != null);
        assertEquals("提交成功，48小时内工作人员会联系您", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals(1, me(me).get("identity").getAsInt());
        assertEquals(10100, backend.server.balance(PHONE));
        assertEquals(1, new com.aldero.shop.app.bean.UserInfo().readObject().getIdentity());
    }
}
