package com.hk.cydara.anywhere.main.purchase;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.vending.billing.InAppBillingStore;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.google.gson.Gson;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.me.subscribe.PackageInfoActivity;
import com.hk.cydara.anywhere.main.me.subscribe.SubscribeActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.sollania.tvbaw.paymentlib.PaymentConstants;
import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;
import com.sollania.tvbaw.paymentlib.activity.PurchaseViewActivity;
import com.sollania.tvbaw.paymentlib.model.InAppPurchaseResponse;
import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchases and subscriptions, from login through the VOD detail screen, the payment screen and the
 * result screen, against the stand-in backend and the billing-store stand-in (unpaid unless a test
 * sets it paid). Each test logs in with its own new account, so orders do not cross tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest extends TestApp {
    static int accounts;
    static MainActivity home;

    @Before
    public void phone() throws InterruptedException {
        // a new process: no payment library yet (the last test's belongs to its own application
        // context, and its token perhaps to another server)
        try {
            java.lang.reflect.Field instance = PaymentLibManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LoginManager.getInstance().logout(false); // the last test's session ends, as a user would end it
        TestApp.run(3000);
        TestApp.freshPhone();
        InAppBillingStore.resetForTest();
    }

    @Test
    public void loginTakesPaymentTokenAndLogoutRevokesIt() throws Exception {
        main(account());
        String token = PaymentLibManager.getInstance().getAccessToken();
        assertNotNull(token);
        assertEquals(200, status("/api/v1/subscription?country_code=HK", token));
        LoginManager.getInstance().logout(false);
        TestApp.run(3000);
        assertNull(PaymentLibManager.getInstance().getAccessToken());
        assertEquals(401, status("/api/v1/subscription?country_code=HK", token));
    }

    @Test
    public void detailShowsStorePricesAndBuyingTheTitleEndsUnpaid() throws Exception {
        main(account());
        Activity detail = detail("V2", "m-v2");
        View root = detail.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "Choose a purchase option"));
        assertNotNull(TestApp.findText(root, "Episode 1: HKD 8.0"));
        tap(root, "Whole programme: HKD 8.0");
        Intent buy = shadowOf(detail).getNextStartedActivity();
        Activity pay = follow(buy);
        assertTrue(pay.isFinishing());
        assertEquals(-3000, shadowOf(pay).getResultCode());
        Activity result = resultScreen(detail, buy, pay);
        assertNotNull(TestApp.findText(result.getWindow().getDecorView(), "Sorry"));
        assertNotNull(TestApp.findText(result.getWindow().getDecorView(), "Night Patrol: the purchase did not complete (code -3000)."));
        assertTrue(BosManager.getAllSubscribeList(1).list.isEmpty());
    }

    @Test
    public void subscribingToAPlanUnpaidShowsFailure() throws Exception {
        main(account());
        Activity plans = planScreen("V5", "m-v5");
        View root = plans.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "HKD 68.0"));
        tap(root, "Movie Pack Monthly");
        tap(root, plans.getString(com.cydara.anywhere.otto.R.string.subscribe));
        Intent buy = shadowOf(plans).getNextStartedActivity();
        Activity pay = follow(buy);
        assertEquals(-4001, shadowOf(pay).getResultCode());
        Activity result = resultScreen(plans, buy, pay);
        assertNotNull(TestApp.findText(result.getWindow().getDecorView(), "Movie Pack Monthly: the purchase did not complete (code -4001)."));
        assertTrue(BosManager.getAllSubscribeList(1).list.isEmpty());
    }

    @Test
    public void paidSubscriptionIsReportedThenAnotherPackageIsRecommendedAndListed() throws Exception {
        main(account());
        InAppBillingStore.setPaidForTest(true);
        Activity plans = planScreen("V5", "m-v5");
        tap(plans.getWindow().getDecorView(), "Movie Pack Monthly");
        tap(plans.getWindow().getDecorView(), plans.getString(com.cydara.anywhere.otto.R.string.subscribe));
        Intent buy = shadowOf(plans).getNextStartedActivity();
        Activity pay = follow(buy);
        assertEquals(0, shadowOf(pay).getResultCode());
        Activity result = resultScreen(plans, buy, pay);
        assertNotNull(TestApp.findText(result.getWindow().getDecorView(), "Thank you for subscribing to Movie Pack Monthly."));
        List<SubscribeBean> held = BosManager.getAllSubscribeList(1).list;
        assertEquals(1, held.size());
        assertEquals("PK2", held.get(0).pid);

        // holding a package, the offer for a title outside it is the recommended package
        Activity detail = detail("V2", "m-v2");
        tap(detail.getWindow().getDecorView(), "Choose a purchase option");
        Intent next = appStarted();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        Activity offer = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        TestApp.run(2000);
        assertEquals("All Access Monthly", ((SubscriptionActivity) offer).subscriptionModel.getName());
        assertNotNull(TestApp.findText(offer.getWindow().getDecorView(), "Current plan: All Access Monthly"));

        // my subscriptions, as the account menu opens them, and the package's detail
        Activity mine = Robolectric.buildActivity(SubscribeActivity.class, new Intent(home, SubscribeActivity.class)).setup().get();
        TestApp.run(4000);
        tap(mine.getWindow().getDecorView(), "My packages");
        TestApp.run(3000);
        assertNotNull(TestApp.findText(mine.getWindow().getDecorView(), "HKD: 38.00"));
        tap(mine.getWindow().getDecorView(), "Movie Pack");
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals(PackageInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity detailOfPack = Robolectric.buildActivity(PackageInfoActivity.class, info).setup().get();
        TestApp.run(1000);
        assertNotNull(TestApp.findText(detailOfPack.getWindow().getDecorView(), "All paid movies."));
    }

    @Test
    public void anExpiredPackageIsListedAloneUnderExpired() throws Exception {
        // the demo account holds only an expired package: its group is the third, with no group before it
        home = TestApp.mainScreen();
        Activity mine = Robolectric.buildActivity(SubscribeActivity.class, new Intent(home, SubscribeActivity.class)).setup().get();
        TestApp.run(4000);
        assertNull(TestApp.findText(mine.getWindow().getDecorView(), "My packages"));
        tap(mine.getWindow().getDecorView(), "Expired");
        TestApp.run(3000);
        assertNotNull(TestApp.findText(mine.getWindow().getDecorView(), "Movie Pack"));
        assertNotNull(TestApp.findText(mine.getWindow().getDecorView(), "HKD: 38.00"));
    }

    @Test
    public void purchaseTheServerDidNotAcceptIsSentAgainAtNextLogin() throws Exception {
        String email = account();
        InAppPurchaseResponse kept = new InAppPurchaseResponse();
        kept.countryCode = "HK";
        kept.episode = "0";
        kept.productId = "vod_tier_1";
        kept.productTitle = "inapp";
        kept.pid = "V2";
        kept.refId = "order.kept";
        kept.price = "8.0";
        kept.currency = "HKD";
        kept.type = "vod";
        kept.startTs = "";
        kept.expiryTs = "";
        kept.paymentData = "{}";
        saved().edit().putString(PaymentConstants.PURCHASE_MODEL_KEY, new Gson().toJson(kept)).commit();
        main(email);
        TestApp.run(2000);
        assertNull(saved().getString(PaymentConstants.PURCHASE_MODEL_KEY, null));
        List<SubscribeBean> held = BosManager.getAllSubscribeList(1).list;
        assertEquals(1, held.size());
        assertEquals("V2", held.get(0).pid);
    }

    @Test
    public void paidPurchaseTheServerRefusesIsKeptAndOffersOnlyRetry() throws Exception {
        main(account());
        InAppBillingStore.setPaidForTest(true);
        Intent buy = new Intent(home, PurchaseViewActivity.class);
        buy.putExtra(PurchaseViewActivity.EXTRA_ACTIVITY_CONFIGURATION,
                new PurchaseActivityConfiguration("en_US", "HK", "vod_tier_1", "NO-SUCH-TITLE", "Lost title", 0));
        Activity pay = Robolectric.buildActivity(PurchaseViewActivity.class, buy).setup().get();
        TestApp.run(3000);
        assertTrue(!pay.isFinishing());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertNotNull(TestApp.findText(retry.getWindow().getDecorView(), "Connection Error\nPlease try again"));
        assertNotNull(TestApp.findText(retry.getWindow().getDecorView(), "Retry"));
        assertTrue(saved().getString(PaymentConstants.PURCHASE_MODEL_KEY, "").contains("NO-SUCH-TITLE"));
        assertTrue(BosManager.getAllSubscribeList(1).list.isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PaymentConstants.PURCHASE_MODEL_PREFS, Context.MODE_PRIVATE);
    }

    /** A new account on the stand-in (its shop API), as registration would make it. */
    static String account() throws Exception {
        String email = "buyer" + (++accounts) + "." + System.nanoTime() + "@example.com";
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url")
                + "/index.php/rest/V1/Store/createCustomerAccountApp").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("{\"email\":\"" + email + "\",\"password\":\"buyer1234\",\"name\":\"Buyer\",\"euFlag\":0}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return email;
    }

    static int status(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
        c.setRequestProperty("X-Access-Token", token);
        return c.getResponseCode();
    }

    static MainActivity main(String email) throws Exception {
        Intent main = TestApp.nextStarted(TestApp.logIn(email, "buyer1234"));
        home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestApp.run(2000);
        return home;
    }

    /** The VOD detail screen of a title, opened as the app opens a product. */
    static Activity detail(String pid, String mid) throws Exception {
        ProductBean pb = new ProductBean();
        pb.pid = pid;
        pb.mid = mid;
        while (shadowOf(home).getNextStartedActivity() != null) { }
        ProductDataUtil.launchProduct(home, ProductDataUtil2.getProductDetail(pb), null);
        Activity d = Robolectric.buildActivity(VodDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestApp.run(6000);
        return d;
    }

    /** The plan list offered from a title's "choose a purchase option" row. */
    static Activity planScreen(String pid, String mid) throws Exception {
        Activity detail = detail(pid, mid);
        tap(detail.getWindow().getDecorView(), "Choose a purchase option");
        Intent next = appStarted();
        assertEquals(ServicePlanActivity.class.getName(), next.getComponent().getClassName());
        Activity plans = Robolectric.buildActivity(ServicePlanActivity.class, next).setup().get();
        TestApp.run(1000);
        return plans;
    }

    static Intent appStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            TestApp.run(100);
        }
        return null;
    }

    /** Taps the nearest view that listens for taps, from the view showing this text up. */
    static void tap(View root, String text) {
        View v = TestApp.findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Runs an activity started for a result until it finishes. */
    static Activity follow(Intent intent) throws InterruptedException {
        assertNotNull(intent);
        Activity a = Robolectric.buildActivity(PurchaseViewActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && !a.isFinishing(); i++) TestApp.run(100);
        assertTrue(a.isFinishing());
        return a;
    }

    /** Hands the payment screen's result back to the screen that started it; returns the result screen. */
    static Activity resultScreen(Activity from, Intent buy, Activity pay) throws InterruptedException {
        shadowOf(from).receiveResult(buy, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Intent next = appStarted();
        assertEquals(SubscribeResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubscribeResultActivity.class, next).setup().get();
    }
}
