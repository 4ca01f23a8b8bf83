package com.hk.cydara.anywhere.main.ad;

import android.app.Activity;
import android.content.Intent;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad landing page that an ad's tap opens: its image or its text, and its link. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest extends TestApp {

    @Before
    public void phone() throws Exception {
        TestApp.freshPhone();
        main = TestApp.mainScreen();
    }

    MainActivity main;

    static AdContentBean ad(String clickmeta, String click) {
        AdContentBean bean = new AdContentBean();
        bean.clickmeta = clickmeta;
        bean.click = click;
        bean.item = System.getProperty("backend.url") + "/img/ad-landing.png";
        return bean;
    }

    @Test
    public void tappedTextAdOpensItsPageAndThePageOpensTheLink() throws Exception {
        MainActivity m = main;
        String link = System.getProperty("backend.url") + "/pages/offer.html";
        AdDataUtil.openAdIntent(ad("4", link), m);
        Intent landing = shadowOf(m).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), landing.getComponent().getClassName());
        AdActivity a = Robolectric.buildActivity(AdActivity.class, landing).setup().get();
        assertNotNull(TestApp.findText(a.getWindow().getDecorView(), link));
        a.findViewById(R.id.text).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(link, web.getDataString());
    }

    @Test
    public void imageAdShowsNoTextAndItsTapOpensTheImageLink() throws Exception {
        String image = System.getProperty("backend.url") + "/img/ad-page.png";
        AdActivity a = Robolectric.buildActivity(AdActivity.class, new Intent().putExtra("bean", ad("1", image))).setup().get();
        assertEquals("", ((android.widget.TextView) a.findViewById(R.id.text)).getText().toString());
        a.findViewById(R.id.image).performClick();
        assertEquals(image, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAnAdThePageClosesItself() {
        Activity a = Robolectric.buildActivity(AdActivity.class, new Intent()).setup().get();
        assertTrue(a.isFinishing());
    }
}
