package com.cydara.v3.sdk.bps.base;

import com.cydara.anywhere.otto.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Opening the main screen loads the currency names and the store's price tiers. */
@RunWith(RobolectricTestRunner.class)
public class PricePreloadTest extends TestApp {

    @Test
    public void mainScreenPreloadsCurrenciesAndTiers() throws Exception {
        TestApp.freshPhone();
        TestApp.mainScreen();
        assertEquals("HKD", CurrencyMapHolder.currencyMap.get("344"));
        assertEquals("USD", CurrencyMapHolder.currencyMap.get("840"));
        assertEquals(2, TierCache.getTierList("goo-vod").size());
        assertEquals("vod_tier_1", TierCache.getTierList("goo-vod").get(0).product_code);
    }
}
