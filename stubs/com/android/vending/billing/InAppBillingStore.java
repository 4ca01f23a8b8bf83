/*
 * STAND-IN for the app store's in-app billing service (an outside service that is not present
 * here). It is a plain in-memory store that answers "unpaid": nothing is owned, and every
 * purchase attempt ends unpaid (user cancelled). Only a test's own call to setPaidForTest(true)
 * lets a purchase attempt succeed; no start, setting or property can do that.
 * SKU details: the store lists the app's products as its store listing would (the VOD tier SKUs
 * of the product backend's tiers and the subscription SKUs of its plans, with store prices); a
 * test may add more with addSkuForTest. Listing a price sells nothing.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InAppBillingStore {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /** Details of one SKU as the store lists it. */
    public static final class Sku {
        public final String productId;
        public final String type;
        public final String title;
        public final String description;
        public final String price;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        public Sku(String productId, String type, String title, String description,
                   String price, long priceAmountMicros, String priceCurrencyCode) {
            this.productId = productId;
            this.type = type;
            this.title = title;
            this.description = description;
            this.price = price;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }

    /** An owned item. */
    public static final class Owned {
        public final String productId;
        public final String type;
        public final String orderId;
        public final String token;
        public final String json;

        Owned(String productId, String type, String orderId, String token) {
            this.productId = productId;
            this.type = type;
            this.orderId = orderId;
            this.token = token;
            this.json = "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                    + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
        }
    }

    private static final Map<String, Sku> catalogue = new LinkedHashMap<>();
    private static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static boolean paid = false;
    private static int orderCount = 0;

    private InAppBillingStore() {
    }

    static {
        list();
    }

    /** The app's store listing. */
    private static void list() {
        for (Sku sku : new Sku[]{
                new Sku("vod_tier_1", ITEM_TYPE_INAPP, "VOD Tier 1", "One title or episode", "HK$8.00", 8000000L, "HKD"),
                new Sku("vod_tier_2", ITEM_TYPE_INAPP, "VOD Tier 2", "One title or episode", "HK$16.00", 16000000L, "HKD"),
                new Sku("sub_all_monthly", ITEM_TYPE_SUBS, "All Access Monthly", "Monthly subscription", "HK$68.00", 68000000L, "HKD"),
                new Sku("sub_movie_monthly", ITEM_TYPE_SUBS, "Movie Pack Monthly", "Monthly subscription", "HK$38.00", 38000000L, "HKD")}) {
            catalogue.put(sku.productId, sku);
        }
    }

    /** For tests only: lets the next purchase attempts succeed (true) or end unpaid (false). */
    public static synchronized void setPaidForTest(boolean value) {
        paid = value;
    }

    /** For tests only: makes the store list a SKU. */
    public static synchronized void addSkuForTest(Sku sku) {
        catalogue.put(sku.productId, sku);
    }

    /** For tests only: back to the store listing, no owned items, unpaid. */
    public static synchronized void resetForTest() {
        catalogue.clear();
        list();
        owned.clear();
        paid = false;
    }

    public static synchronized int isBillingSupported(String itemType) {
        return RESULT_OK;
    }

    /** Details of the listed SKUs among skus, of the given type. */
    public static synchronized List<Sku> getSkuDetails(String itemType, List<String> skus) {
        List<Sku> result = new ArrayList<>();
        for (String id : skus) {
            Sku sku = catalogue.get(id);
            if (sku != null && sku.type.equals(itemType)) {
                result.add(sku);
            }
        }
        return result;
    }

    /** Items owned of the given type (none unless a test made the store paid and bought). */
    public static synchronized List<Owned> getPurchases(String itemType) {
        List<Owned> result = new ArrayList<>();
        for (Owned item : owned.values()) {
            if (item.type.equals(itemType)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A purchase attempt. Returns the owned item when the store was set paid by a test, else null
     * (the attempt ends unpaid, as if the user cancelled).
     */
    public static synchronized Owned buy(String productId, String itemType) {
        if (!paid) {
            return null;
        }
        orderCount++;
        Owned item = new Owned(productId, itemType, "order." + orderCount, "token." + orderCount);
        owned.put(item.token, item);
        return item;
    }

    /** Gives up an owned in-app item so it can be bought again. */
    public static synchronized int consume(String token) {
        Owned item = owned.get(token);
        if (item == null || !ITEM_TYPE_INAPP.equals(item.type)) {
            return RESULT_ITEM_NOT_OWNED;
        }
        owned.remove(token);
        return RESULT_OK;
    }
}
