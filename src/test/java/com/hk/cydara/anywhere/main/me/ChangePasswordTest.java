package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** Change password from the Me hub (its own server: the demo account's password changes). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends TestApp {

    private static void change(Activity a, String former, String next, String again) {
        ((EditText) a.findViewById(R.id.password_former)).setText(former);
        ((EditText) a.findViewById(R.id.password_new)).setText(next);
        ((EditText) a.findViewById(R.id.password_again)).setText(again);
        a.findViewById(R.id.confirm).performClick();
    }

    /** Each check's own message, in the order the screen makes them. */
    private static void refused(Activity a, String former, String next, String again, int message) throws Exception {
        change(a, former, next, again);
        Dialog d = TestApp.dialogWith(a.getString(message));
        assertNotNull(a.getString(message), d);
        d.dismiss();
    }

    @Test
    public void passwordChangedThenLoginWithTheNewOneWorks() throws Exception {
        Activity a = Robolectric.buildActivity(ChangePasswordActivity.class, AccountTest.row(AccountTest.hub(), 1)).setup().get();
        refused(a, "demo9999", "abc1234", "abc1234", R.string.password_former_error);
        refused(a, "demo1234", "abc1234", "abc12345", R.string.password_new_different);
        refused(a, "demo1234", "abcdefg", "abcdefg", R.string.check_password_fail);
        change(a, "demo1234", "abc1234", "abc1234");
        assertNotNull(TestApp.dialogWith(a.getString(R.string.change_success)));

        // the main screen opened above has asked for permissions: that start is not the one awaited
        assertNotNull(TestApp.started(TestApp.logIn("demo@example.com", "abc1234"), MainActivity.class));
    }
}
