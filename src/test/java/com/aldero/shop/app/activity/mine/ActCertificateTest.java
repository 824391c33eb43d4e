/*
 * Checks that the certificate screen renders a partner's certificate fields from the server and
 * shows the empty layout for a member who has none. Both cases run in one test: after the second
 * login, a fresh activity is built so it loads data for the new session.
 */
package com.aldero.shop.app.activity.mine;

import static com.aldero.shop.app.AppRobolectric.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.aldero.shop.app.R;
import com.aldero.shop.app.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** the partner certificate from the server; a normal member has none. */
@RunWith(RobolectricTestRunner.class)
public class ActCertificateTest {
    @Rule public final ServerRule backend = new ServerRule();


    @Test
    public void showsThePartnersCertificate() throws Exception {
        backend.login("13800000004");
        ActCertificate cert = Robolectric.buildActivity(ActCertificate.class).setup().visible().get();
        View have = cert.findViewById(R.id.layoutHaveCertificate);
        // The have-certificate layout only becomes visible once the server response arrives, so
        // the field checks wait for it.
        waitFor(() -> have.getVisibility() == View.VISIBLE);
        assertEquals("小周爱分享", ((TextView) cert.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("为嘿啪HRIPA推广个人创客", ((TextView) cert.findViewById(R.id.tvIdentityType)).getText().toString());
        assertEquals("授证机构：嘿啪HEIPA", ((TextView) cert.findViewById(R.id.tvCertificateInstitution)).getText().toString());

        backend.login("13600002323");
        // A new activity instance is built after the second login, so the screen loads data for
        // the member without a certificate.
        ActCertificate none = Robolectric.buildActivity(ActCertificate.class).setup().visible().get();
        waitFor(() -> none.findViewById(R.id.layoutNoCertificate).getVisibility() == View.VISIBLE);
        // The have-certificate layout must also be GONE, so the member without a certificate sees
        // only the empty layout.
        assertEquals(View.GONE, none.findViewById(R.id.layoutHaveCertificate).getVisibility());
    }
}
