package com.hk.cydara.anywhere.main.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.EditText;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.login.ErrorDialog;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.hk.cydara.anywhere.main.me.AccountTest;
import com.hk.cydara.anywhere.main.me.PersonalInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration form, as the terms screen opens it for a non-EU user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends TestApp {

    private static void fill(Activity a, String email, String emailAgain, String phone) {
        ((EditText) a.findViewById(R.id.user_name)).setText("陳大文");
        ((EditText) a.findViewById(R.id.cet_email)).setText(email);
        ((EditText) a.findViewById(R.id.cet_email_again)).setText(emailAgain);
        ((EditText) a.findViewById(R.id.cet_password)).setText("pass1234");
        ((EditText) a.findViewById(R.id.judge_password)).setText("pass1234");
        ((EditText) a.findViewById(R.id.area_code)).setText("HK +852");
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        a.findViewById(R.id.tv_register_btn).performClick();
    }

    private static void refused(Activity a, String email, String emailAgain, String phone, int message) throws Exception {
        fill(a, email, emailAgain, phone);
        Dialog d = TestApp.dialogWith(a.getString(message));
        assertNotNull(a.getString(message), d);
        d.dismiss();
    }

    @Test
    public void accountCreatedThenVerifyDialogAndLogin() throws Exception {
        TestApp.nextStarted(Robolectric.buildActivity(LoadActivity.class).setup().get()); // the app starts here
        Intent form = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("data1", true).putExtra("data2", false);
        Activity a = Robolectric.buildActivity(RegisterActivity.class, form).setup().get();
        refused(a, "new@example.com", "new2@example.com", "55501234", R.string.email_again_error);
        refused(a, "new@example.com", "new@example.com", "555-01234", R.string.user_illegal_phone);
        refused(a, "demo@example.com", "demo@example.com", "55501234", R.string.defeated);

        fill(a, "new@example.com", "new@example.com", "55501234");
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof ErrorDialog); i++) TestApp.run(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent next = TestApp.nextStarted(TestApp.logIn("new@example.com", "pass1234"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the name, in Chinese, reaches the account whole
        Robolectric.buildActivity(MainActivity.class, next).setup();
        TestApp.run(2000);
        Activity profile = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        TestApp.run(2000);
        assertNotNull(TestApp.findText(profile.getWindow().getDecorView(), "陳大文"));
    }

    @Test
    public void areaCodePickedFromTheListIsSetOnTheForm() throws Exception {
        TestApp.nextStarted(Robolectric.buildActivity(LoadActivity.class).setup().get()); // the app starts here
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        a.findViewById(R.id.area_code).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity codes = Robolectric.buildActivity(AreaCodeActivity.class, pick.intent).setup().get();
        ListView list = (ListView) codes.findViewById(R.id.area_code_list);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) TestApp.run(100);
        assertEquals(26, list.getAdapter().getCount()); // the lines of PhoneCountryCode.txt
        assertEquals("Macau +853", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(codes.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("Macau +853", ((EditText) a.findViewById(R.id.area_code)).getText().toString());
    }
}
