package com.hk.cydara.anywhere.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.base.util.MessageDialog;
import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.register.ClauseActivity;
import com.cydara.v3.sdk.parameter.ParameterStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the login reply brings: consent screens the account still lacks, server commands (again on the 30 s re-login), messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginReplyTest extends TestApp {

    /** The stand-in's demo account (its accounts are package-private there). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> demo() throws Exception {
        Field f = BackendServer.class.getDeclaredField("accounts");
        f.setAccessible(true);
        return ((Map<String, Map<String, Object>>) f.get(null)).get("demo@example.com");
    }

    private static Map<String, Object> command(String c, String p0, String p1) {
        Map<String, Object> m = new HashMap<>();
        m.put("c", c);
        m.put("p0", p0);
        m.put("p1", p1);
        return m;
    }

    @Test
    public void serverCommandsAppliedAndMessagesShownOnReLogin() throws Exception {
        demo().put("netc", command("setparam", "year_hide", "1"));
        TestApp.mainScreen();
        assertEquals("1", ParameterStore.getInstance().getParameter("year_hide"));

        demo().put("netc", command("deleteparam", "year_hide", null));
        Map<String, Object> message = new HashMap<>();
        message.put("title", "Notice &amp; news");
        message.put("content", "Maintenance tonight");
        demo().put("message", Collections.singletonList(message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestApp.run(2000);
        assertTrue(ParameterStore.getInstance().getParameter("year_hide").isEmpty());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MessageDialog && d.isShowing());
        assertNotNull(TestApp.findText(d.getWindow().getDecorView(), "Maintenance tonight"));
        assertNotNull(TestApp.findText(d.getWindow().getDecorView(), "Notice & news"));
    }

    @Test
    public void accountLackingTermsAcceptsThemThenReachesMain() throws Exception {
        demo().put("tcUtc", 0L);
        LoginActivity login = TestApp.logIn("demo@example.com", "demo1234");
        Intent terms = TestApp.nextStarted(login);
        assertEquals(ClauseActivity.class.getName(), terms.getComponent().getClassName());
        Activity clause = Robolectric.buildActivity(ClauseActivity.class, terms).setup().get();
        TestApp.run(500);
        clause.findViewById(R.id.check1).performClick();
        clause.findViewById(R.id.free_register).performClick();
        Intent main = TestApp.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        TestApp.run(1000);
        assertTrue(((Number) demo().get("tcUtc")).longValue() > 0);
    }
}
