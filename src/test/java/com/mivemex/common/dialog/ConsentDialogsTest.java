/*
 * Checks the consent dialogs as two real screens show them. The login page shows a fragment
 * dialog, and the secret-publishing page shows a plain Dialog. tapLink clicks a ClickableSpan in
 * the dialog text and reads back the WebViewActivity intent it started. This checks that each link
 * opens the configured URL with its title. The tests then press agree or disagree and check what
 * Configs stored and what the screen or the backend shows next.
 */
package com.mivemex.common.dialog;

import static com.aldero.shop.app.AppRobolectric.latestToast;
import static com.aldero.shop.app.AppRobolectric.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import com.aldero.shop.app.ui.fragment.SecretCalls;
import com.mivemex.base.BaseConfigs;
import com.mivemex.base.api.Configs;
import com.mivemex.common.webview.activity.WebViewActivity;
import com.mivemex.shop.sign.ui.activity.LoginActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** the consent dialogs as the login page and the secret publishing show them: their links open the web pages, the choice is kept. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogsTest {
    /**
     * Provides the backend server and the login helper used by the publishing test.
     */
    @Rule public final ServerRule backend = new ServerRule();

    /** taps the n-th link of the dialog's text; returns the web page it opens as "url title" */
    private static String tapLink(TextView text, int n) {
        // n indexes the array getSpans returns. The tests expect 0 to be the user agreement and 1
        // the privacy policy on the login dialog.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[n].onClick(text);
        // The click's started intent is taken from SecretCalls and must target WebViewActivity.
        Intent page = SecretCalls.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // URL and title are joined with a space, so one equality checks both extras.
        return page.getStringExtra("webUrl") + " " + page.getStringExtra("pageTitle");
    }

    @Test
    public void privacyLinksOpenTheirPagesAndAgreeingLetsTheLoginGoOn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        settle(1500);
        // Consent has not been given yet, so this tap must bring up the PrivacyDialog rather than
        // go on to the login.
        login.findViewById(R.id.iv_other_login_weChat).performClick();
        settle(300);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
        TextView text = dialog.getView().findViewById(com.mivemex.base.R.id.tvPrivacyText);
        BaseConfigs.ThirdSdkConfig urls = BaseConfigs.INSTANCE.thirdSdkConfig();
        assertEquals(urls.getUserAgreement() + " 《用户协议》", tapLink(text, 0));
        assertEquals(urls.getPrivacyPolicy() + " 《隐私政策》", tapLink(text, 1));

        // Agreeing has to both store consent and tick the page's ckAgree box.
        dialog.getView().findViewById(com.mivemex.base.R.id.tvPrivacyAgree).performClick();
        assertTrue(Configs.INSTANCE.readPrivacyAgree());
        assertTrue(((CheckBox) login.findViewById(R.id.ckAgree)).isChecked());
        settle(1500);
        // The second tap gets past the consent gate and reaches the app-install check, which the
        // expected toast shows.
        login.findViewById(R.id.iv_other_login_weChat).performClick();
        settle(300);
        assertEquals("请先安装微信", latestToast());
    }

    @Test
    public void theCommunityPolicyLinkOpensItsPageAndDisagreeingPublishesNothing() throws Exception {
        // Keeps the logged-in user's id so their posts can be queried at the end.
        long me = backend.login("13600005711").getId();
        // App-level consent is given up front, so the only dialog left is the community policy.
        Configs.INSTANCE.savePrivacyAgree(true);
        FragmentActivity page = SecretCalls.page("/module_main/fragment/publishSecret", null);
        ((EditText) page.findViewById(R.id.etSecretTitle)).setText("周末去哪");
        ((EditText) page.findViewById(R.id.etSecretContent)).setText("想出去走走");
        settle(1500);
        page.findViewById(R.id.btnPublish).performClick();
        settle(300);
        // This dialog is a plain Dialog, so it is found through ShadowDialog rather than the
        // fragment manager.
        android.app.Dialog policy = ShadowDialog.getLatestDialog();
        TextView text = policy.findViewById(com.mivemex.base.R.id.tvPrivacyText);
        assertEquals(BaseConfigs.INSTANCE.thirdSdkConfig().getCommunityAgreement() + " 《社区发布规范》", tapLink(text, 0));

        // Disagreeing must close the dialog and store a refusal of the community policy only.
        policy.findViewById(com.mivemex.base.R.id.tvPrivacyDisagree).performClick();
        settle(1000);
        assertFalse(policy.isShowing());
        assertFalse(Configs.INSTANCE.readCommunityPolicyAgree());
        assertTrue("the app's privacy consent stays", Configs.INSTANCE.readPrivacyAgree());
        // Asks the server for this user's type-2 movements, first page of 10. An empty data array
        // shows the draft was never published.
        assertEquals(0, SecretCalls.call(backend.server, false, "myzone/movements/all", "type", "2",
                "userId", String.valueOf(me), "page", "1", "pageSize", "10").getAsJsonArray("data").size());
    }
}
