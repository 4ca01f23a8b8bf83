package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.base.cache.DbManager;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.hk.cydara.anywhere.main.me.GDPR.PrivacyListActivity;
import com.hk.cydara.anywhere.main.me.GDPR.SettingWebActivity;
import com.hk.cydara.anywhere.main.me.GDPR.WebActivity;
import com.hk.cydara.anywhere.main.me.subscribe.SubscribeActivity;
import com.hk.cydara.anywhere.main.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me hub and the profile, from the main screen as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestApp {

    /** Logs in, taps the "me" tab and opens the hub it starts. */
    static ActivityMe hub() throws InterruptedException {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.me).performClick();
        Intent me = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityMe.class, me).setup().get();
    }

    /** Taps the hub's row at index and returns what it starts. */
    static Intent row(ActivityMe hub, int index) {
        ListView list = (ListView) hub.findViewById(R.id.lvMe);
        list.getAdapter().getView(index, null, list).findViewById(R.id.llRoot).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubRowsOpenTheirScreens() throws Exception {
        ActivityMe hub = hub();
        Class<?>[] screens = {PersonalInformationActivity.class, ChangePasswordActivity.class, MyCollectActivity.class,
                SubscribeActivity.class, WatchLogActivity.class, ContactWeActivity.class, PrivacyListActivity.class,
                SettingWebActivity.class, SettingActivity.class};
        String[] titles = hub.getResources().getStringArray(R.array.me_list);
        for (int i = 0; i < screens.length; i++) {
            Intent next = row(hub, i);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(titles[i], next.getStringExtra("title"));
        }
    }

    @Test
    public void profileShowsServerDataAndLogOutReturnsToLogin() throws Exception {
        Activity profile = Robolectric.buildActivity(PersonalInformationActivity.class, row(hub(), 0)).setup().get();
        TestApp.run(2000);
        View root = profile.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "Demo User"));
        assertNotNull(TestApp.findText(root, "demo@example.com"));
        assertNotNull(TestApp.findText(root, "+85255501234"));

        profile.findViewById(R.id.quit).performClick();
        Dialog confirm = dialogWith(profile.getString(R.string.confirmExit_title));
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_yes).performClick();
        assertNotNull(TestApp.started(profile, LoginActivity.class));
        TestApp.run(1500);
        assertEquals("", ParameterStore.getInstance().getPassword());
    }

    @Test
    public void settingsShowVersionClearCacheAndChangeLanguageOfTheScreens() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class, row(hub(), 8)).setup().get();
        View root = settings.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, settings.getString(R.string.personal_current_version) + "1.0"));
        ListView list = (ListView) settings.findViewById(R.id.lvMe);

        list.getAdapter().getView(1, null, list).findViewById(R.id.llRoot).performClick();
        Dialog cleared = dialogWith(settings.getString(R.string.clearcache_end));
        assertNotNull(cleared);
        cleared.dismiss();

        list.getAdapter().getView(0, null, list).findViewById(R.id.llRoot).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        try {
            choice.findViewById(R.id.simple).performClick();
            assertEquals(1, ParameterStore.getInstance().getLanguage());
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertNotNull(TestApp.findText(main.getWindow().getDecorView(), "精选")); // the tab "Highlights"
            ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
            assertNotNull(TestApp.findText(register.get().getWindow().getDecorView(), "注册")); // its layout's Register button
            register.pause().stop().destroy(); // closed, it leaves EventBus (else it answers a later test's registration too)
        } finally {
            ParameterStore.getInstance().setLanguage(3);
        }
    }

    private static void tapText(View root, String text) {
        View v = TestApp.findText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void favouritesShownOpenedAndDeleted() throws Exception {
        ActivityMe hub = hub();
        for (String t : new String[] {"Quiz Night", "Late Show"}) {
            ProductBean b = new ProductBean();
            b.mid = t.replace(" ", "");
            for (int k = 1; k <= 5; k++) b.titleMap.put(k, t);
            DbManager.getInstance(hub).insertFavorite(b); // as the detail screen's favourite button does
        }
        Activity favs = Robolectric.buildActivity(MyCollectActivity.class, row(hub, 2)).setup().get();
        TestApp.run(1000);
        View root = favs.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "Quiz Night"));
        assertNotNull(TestApp.findText(root, "Late Show"));

        tapText(root, "Quiz Night");
        Intent detail = shadowOf(favs).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("QuizNight", ((ProductBean) detail.getSerializableExtra("bean")).mid);

        favs.findViewById(R.id.cb_edit).performClick();
        favs.findViewById(R.id.check_all).performClick();
        favs.findViewById(R.id.btn_delete).performClick();
        TestApp.run(500);
        assertNotNull(TestApp.findText(root, favs.getString(R.string.no_content_collect_log)));
        assertTrue(DbManager.getInstance(favs).getFavoriteVodList().isEmpty());
    }

    @Test
    public void watchHistoryDeletesOnlyTheCheckedTitle() throws Exception {
        ActivityMe hub = hub();
        for (String t : new String[] {"Quiz Night", "Late Show"}) {
            ProductBean b = new ProductBean();
            b.mid = t.replace(" ", "");
            for (int k = 1; k <= 5; k++) b.titleMap.put(k, t);
            DbManager.getInstance(hub).insertPlay(b, 1, 60, 600); // as the player does
        }
        Activity log = Robolectric.buildActivity(WatchLogActivity.class, row(hub, 4)).setup().get();
        TestApp.run(1000);
        View root = log.getWindow().getDecorView();
        log.findViewById(R.id.cb_edit).performClick();
        TestApp.run(300);
        View quiz = TestApp.findText(root, "Quiz Night");
        while (quiz.findViewById(R.id.check_box) == null) quiz = (View) quiz.getParent();
        quiz.findViewById(R.id.check_box).performClick();
        log.findViewById(R.id.btn_delete).performClick();
        TestApp.run(500);
        assertEquals(null, TestApp.findText(root, "Quiz Night"));
        assertNotNull(TestApp.findText(root, "Late Show"));
        assertEquals(1, DbManager.getInstance(log).getPlayList().size());
    }

    @Test
    public void contactRowsOpenTheirPages() throws Exception {
        Activity contact = Robolectric.buildActivity(ContactWeActivity.class, row(hub(), 5)).setup().get();
        ListView list = (ListView) contact.findViewById(R.id.lvMe);
        list.getAdapter().getView(0, null, list).findViewById(R.id.llRoot).performClick();
        Intent site = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.streamapp.example", site.getDataString());

        Class<?>[] screens = {EmailActivity.class, ServerClauseActivity.class, WebActivity.class, WebActivity.class};
        for (int i = 0; i < screens.length; i++) {
            list.getAdapter().getView(4 + i, null, list).findViewById(R.id.llRoot).performClick();
            Intent next = shadowOf(contact).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            if (i == 0) {
                android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webView);
                assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/v1/WebPage/emailus.html"));
            }
        }
    }
}
