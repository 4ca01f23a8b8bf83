package com.base.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.ad.AdActivity;
import com.hk.cydara.anywhere.main.home.ContentJobsTest;
import com.hk.cydara.anywhere.main.home.VodFragment;
import com.hk.cydara.anywhere.main.me.ActivityMe;
import com.hk.cydara.anywhere.main.purchase.PurchasePromptDialog;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.welmetor.eerf.CategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ad slots, ad clicks and the notice texts of the ads server, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest extends TestApp {

    @Before
    public void phone() {
        TestApp.freshPhone();
        ParameterManager.isTablet = false;
    }

    private static void banners(View v, List<ConvenientBanner> out) {
        if (v instanceof ConvenientBanner && v.isShown()) out.add((ConvenientBanner) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) banners(((ViewGroup) v).getChildAt(i), out);
    }

    private static ConvenientBanner bannerIn(View v) {
        List<ConvenientBanner> l = new ArrayList<>();
        banners(v, l);
        return l.isEmpty() ? null : l.get(0);
    }

    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /** Taps a page of the banner, as a finger would. */
    private static void tapPage(ConvenientBanner b) {
        ViewGroup pager = (ViewGroup) b.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no page to tap");
    }

    /** The app logged an image ad shown in this slot (its layout and pos). */
    private static boolean adShown(String slot) {
        synchronized (BackendServer.class) {
            for (Object o : BackendServer.logs) {
                Map<?, ?> m = (Map<?, ?>) o;
                if ("ad".equals(m.get("type")) && "100".equals(String.valueOf(m.get("code")))
                        && slot.equals(m.get("p2"))) return true;
            }
        }
        return false;
    }

    @Test
    public void screensShowTheAdsOfTheAdsServer() throws Exception {
        MainActivity m = TestApp.mainScreen();
        TestApp.run(2000);
        // home: the top carousel (two images) and the middle slot
        ConvenientBanner top = bannerIn(m.findViewById(R.id.banner_root));
        assertNotNull(top);
        assertTrue(adShown("layout=hot&pos=mid"));
        // VOD: its column has no ad of its own, so the bottom slot's, laid over the list
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(2000);
        assertTrue(adShown("layout=vod&pos=bottom"));
        assertNotNull(bannerIn(ContentJobsTest.page(m, VodFragment.class).getView()));
        // catch-up (beside the VOD tab): the bottom slot
        m.findViewById(R.id.lookback_container).performClick();
        TestApp.run(3000);
        assertTrue(adShown("layout=catchup&pos=bottom"));
        // account: its own slot, the menu stays
        m.findViewById(R.id.me).performClick();
        Intent i = TestApp.nextStarted(m);
        ActivityMe me = Robolectric.buildActivity(ActivityMe.class, i).setup().get();
        TestApp.run(3000);
        assertNotNull(bannerIn(me.findViewById(R.id.root)));
        assertTrue(me.findViewById(R.id.lvMe).isShown());
    }

    @Test
    public void tappingAnAdOpensWhatItsClickKindPointsTo() throws Exception {
        MainActivity m = TestApp.mainScreen();
        // top banner: click kind 5, "V1?mtype=2" is a VOD programme
        tapPage(bannerIn(m.findViewById(R.id.banner_root)));
        Intent vod = TestApp.nextStarted(m);
        assertEquals(VodDetailActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("V1", ((ProductBean) vod.getSerializableExtra("bean")).mid);
        // middle slot further down the list: click kind 8, "F2" is a category
        RecyclerView list = firstList(m.findViewById(R.id.pull_to_load));
        ConvenientBanner mid = null;
        for (int p = 0; mid == null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            TestApp.run(300);
            List<ConvenientBanner> l = new ArrayList<>();
            banners(list, l);
            for (ConvenientBanner b : l) if (b.getParent() != m.findViewById(R.id.banner_root)) mid = b;
        }
        tapPage(mid);
        Intent cat = TestApp.nextStarted(m);
        assertEquals(CategoryActivity.class.getName(), cat.getComponent().getClassName());
        // VOD tab's bottom slot: click kind 2, a video link for the simple player
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(2000);
        tapPage(bannerIn(ContentJobsTest.page(m, VodFragment.class).getView()));
        Intent video = TestApp.nextStarted(m);
        assertEquals(SimplePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(System.getProperty("backend.url") + "/media/ads/505.m3u8", video.getStringExtra("url"));
        // account screen's slot: click kind 4, a link shown on the ad landing page
        m.findViewById(R.id.me).performClick();
        ActivityMe me = Robolectric.buildActivity(ActivityMe.class, TestApp.nextStarted(m)).setup().get();
        TestApp.run(3000);
        tapPage(bannerIn(me.findViewById(R.id.root)));
        Intent page = TestApp.nextStarted(me);
        assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("backend.url") + "/pages/offer.html", ((AdContentBean) page.getSerializableExtra("bean")).click);
    }

    @Test
    public void noticeTextsComeFromTheAdsServerOrFallBackToTheBuiltInOnes() throws Exception {
        MainActivity m = TestApp.mainScreen();
        int language = ParameterStore.getInstance().getLanguage();
        assertEquals("This programme needs a subscription.", ParameterManager.adTag);
        assertEquals("No plan covers this programme yet.", ParameterManager.extraInfo);
        // the prompts show them: the subscription notice (as the VOD page builds it) and the purchase prompt
        final List<Boolean> answer = new ArrayList<>();
        AuthenDialog notice = AuthenDialog.create(m, m.getString(R.string.notice), ParameterManager.adTag, new DialogResultCallback() {
            public void onResult(boolean ok) { answer.add(ok); }
        }, false);
        notice.show();
        assertEquals("This programme needs a subscription.", ((TextView) notice.findViewById(R.id.msg)).getText().toString());
        assertEquals(m.getString(R.string.subscribe), ((TextView) notice.findViewById(R.id.btn_yes)).getText().toString());
        notice.findViewById(R.id.btn_yes).performClick();
        assertEquals(Arrays.asList(true), answer);
        assertFalse(notice.isShowing());
        PurchasePromptDialog prompt = new PurchasePromptDialog(m);
        prompt.showMessage();
        assertEquals("No plan covers this programme yet.", ((TextView) prompt.findViewById(R.id.dialog_content)).getText().toString());
        prompt.dismiss();
        // a language the server has no text for: the app's own texts
        ParameterStore.getInstance().setLanguage(4);
        AdManager.load();
        TestApp.run(2000);
        assertEquals(m.getString(R.string.authen_notice), ParameterManager.adTag);
        assertEquals(m.getString(R.string.no_match_subscription_message), ParameterManager.extraInfo);
        ParameterStore.getInstance().setLanguage(language);
    }

    private static AdContentBean content(String item, String type, String orien) {
        AdContentBean c = new AdContentBean();
        c.item = item;
        c.phoneType = type;
        c.phoneOrien = orien;
        return c;
    }

    @Test
    public void adContentIsChosenForTheDevice() {
        AdItemBean ad = new AdItemBean();
        ad.content = new ArrayList<>(Arrays.asList(content("any", null, null), content("phone", "phone", "v"),
                content("pad-h", "pad", "h"), content("pad-v", "pad", "v")));
        assertEquals("phone", AdManager.filterAdContents(ad).get(0).item);
        assertEquals(1, AdManager.filterAdContents(ad).size());
        ParameterManager.isTablet = true;
        ParameterManager.enabledFlag = false;
        assertEquals("pad-h", AdManager.filterAdContents(ad).get(0).item);
        ParameterManager.enabledFlag = true;
        assertEquals("pad-v", AdManager.filterAdContents(ad).get(0).item);
        ParameterManager.enabledFlag = false;
        ParameterManager.isTablet = false;
        // nothing typed for this device: the untyped content
        ad.content = new ArrayList<>(Arrays.asList(content("any", null, null), content("pad-h", "pad", "h")));
        assertEquals(Arrays.asList("any"), Arrays.asList(AdManager.filterAdContents(ad).get(0).item));
        ad.content = new ArrayList<>();
        assertNull(AdManager.filterAdContents(ad));
    }

    /** A hit the analytics library would have sent (its dry run logs each one). */
    private static boolean hitSent(String part) {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("GAv4"))
            if (i.msg.startsWith("Dry run") && i.msg.contains(part)) return true;
        return false;
    }

    @Test
    public void aDfpSlotGoesToTheAdsLibraryAndItsFailureEndsTheWait() throws Exception {
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.FrameLayout slot = new android.widget.FrameLayout(a);
        final List<View> shown = new ArrayList<>();
        final int[] done = new int[1];
        AdManager mgr = new AdManager();
        mgr.setAdEventListener(new AdViewListener() {
            public void onImageLoaded(String tag, View v) { shown.add(v); }
            public void onComplete() { done[0]++; }
        });
        AdItemBean ad = new AdItemBean();
        ad.mode = "dfp";
        ad.content = new ArrayList<>(Arrays.asList(content("DFP=/0000/example_banner", null, null)));
        new AdLoadAction(mgr, a, "Quiz Night", null, "HK", "free", 0, 0, 320, 0, 320, slot).call(ad);
        assertEquals("/0000/example_banner", ParameterStore.getInstance().getParameter("ad_unit_id"));
        // the library answers here with a failure (no play services: code 0) after some seconds;
        // the slot is told nothing comes, and the request and the failure reach the analytics library
        for (int i = 0; i < 40 && done[0] == 0; i++) TestApp.run(500);
        TestApp.run(1000);
        assertTrue(shown.isEmpty());
        assertEquals(1, done[0]);
        assertTrue(hitSent("ea=REQUEST, ec=ANDROID_DFP, el=/0000/example_banner"));
        assertTrue(hitSent("ea=REQUEST_FAILED_0, ec=ANDROID_DFP, el=/0000/example_banner"));
        boolean logged = false;
        synchronized (BackendServer.class) {
            for (Object o : BackendServer.logs)
                logged |= "DFP".equals(((Map<?, ?>) o).get("p1")) && "0".equals(String.valueOf(((Map<?, ?>) o).get("code")));
        }
        assertTrue(logged);
        // no ad item: the slot is told at once that nothing comes
        new AdLoadAction(mgr, a, null, null, null, null, 0, 0, 320, 0, 320, slot).call(null);
        assertEquals(2, done[0]);
    }

    @Test
    public void aColumnWithNoAdOfItsOwnTakesTheBottomSlot() {
        // column 12 of the VOD layout has no ad: the bottom slot's ad, its rule said so
        AdItemBean ad = (AdItemBean) new AdItemFetcher(new AdManager(), null, null, 0, "vod", null, null, "12", 3).call(0);
        assertEquals("505", String.valueOf(ad.id));
        assertEquals("layout=vod&pos=bottom", ad.ad_rule);
        assertEquals("ams", ad.mode);
        // a slot nobody fills: no item
        assertNull(new AdItemFetcher(new AdManager(), null, null, 0, "nowhere", "top", null, null, 0).call(0));
    }
}
