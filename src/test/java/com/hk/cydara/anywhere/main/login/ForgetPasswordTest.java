package com.hk.cydara.anywhere.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Forgotten password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends TestApp {

    private static void send(Activity a, String email) {
        ((EditText) a.findViewById(R.id.email)).setText(email);
        a.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void resetIsSentAndItsResultShown() throws Exception {
        Intent shown = TestApp.nextStarted(Robolectric.buildActivity(LoadActivity.class).setup().get());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shown).setup().get();
        login.findViewById(R.id.forgetPassword).performClick();
        Intent next = TestApp.nextStarted(login);
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();

        send(a, "demo@example.com");
        Dialog done = dialogWith(a.getString(R.string.reset_pass_success));
        assertNotNull(done);
        assertEquals("demo@example.com", ((java.util.Map<?, ?>) BackendServer.outbox.get(BackendServer.outbox.size() - 1)).get("to"));
    }

    @Test
    public void noAtSignOrUnknownAddressIsRefused() throws Exception {
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        send(a, "nobody");
        Dialog d = dialogWith(a.getString(R.string.email_unvalid));
        assertNotNull(d);
        d.dismiss();
        send(a, "nobody@example.com");
        assertNotNull(dialogWith(a.getString(R.string.reset_pass_fail)));
    }
}
