package com.hk.cydara.anywhere.main.register;

import android.app.Activity;
import android.content.Intent;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.hk.cydara.anywhere.main.me.GDPR.EUReceiveInfoActivity;
import com.hk.cydara.anywhere.main.me.GDPR.GdprListActivity;
import com.hk.cydara.anywhere.main.me.GDPR.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration's consent screens for an EU user, from the login screen to the form. */
@RunWith(RobolectricTestRunner.class)
public class GdprChainTest extends TestApp {

    private static Activity open(Intent next, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void euPrivacyReadToTheEndTermsAndMarketingChoicesLeadToTheForm() throws Exception {
        Intent shown = TestApp.nextStarted(Robolectric.buildActivity(LoadActivity.class).setup().get());
        Activity login = Robolectric.buildActivity(LoginActivity.class, shown).setup().get();
        login.findViewById(R.id.free_register).performClick();
        Activity gdpr = open(shadowOf(login).getNextStartedActivity(), GdprListActivity.class);
        gdpr.findViewById(R.id.eu).performClick();

        WebActivity privacy = (WebActivity) open(shadowOf(gdpr).getNextStartedActivity(), WebActivity.class);
        assertFalse(privacy.findViewById(R.id.confirm).isEnabled());
        privacy.findViewById(R.id.webview).scrollTo(0, 50); // read to the end (the page has no height here)
        TestApp.run(300);
        assertTrue(privacy.findViewById(R.id.confirm).isEnabled());
        privacy.findViewById(R.id.confirm).performClick();

        Activity clause = open(shadowOf(privacy).getNextStartedActivity(), ClauseActivity.class);
        TestApp.run(500);
        clause.findViewById(R.id.free_register).performClick();
        Activity marketing = open(shadowOf(clause).getNextStartedActivity(), EUReceiveInfoActivity.class);
        marketing.findViewById(R.id.cb_gdpr_email).performClick();
        marketing.findViewById(R.id.next).performClick();

        Intent form = shadowOf(marketing).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("eu", false));
        assertTrue(form.getBooleanExtra("email2", false));
        assertFalse(form.getBooleanExtra("sms2", true));
    }
}
