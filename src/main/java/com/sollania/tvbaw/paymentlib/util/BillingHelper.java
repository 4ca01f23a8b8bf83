package com.sollania.tvbaw.paymentlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingStore;
import com.sollania.tvbaw.paymentlib.model.IAB.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing helper: sets up the store connection, queries SKU details and owned purchases,
 * runs the purchase flow and consumes bought items. Every call answers on the main thread after
 * it returns; only one asynchronous operation may run at a time.
 */
public class BillingHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = InAppBillingStore.RESULT_OK;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = InAppBillingStore.RESULT_USER_CANCELED;
    public static final String ITEM_TYPE_INAPP = InAppBillingStore.ITEM_TYPE_INAPP;
    public static final String ITEM_TYPE_SUBS = InAppBillingStore.ITEM_TYPE_SUBS;
    static final String TAG = "BillingHelper";

    /** Thrown when an asynchronous operation is started while another one is still running. */
    public static class BillingAsyncException extends Exception {
        public BillingAsyncException(String message) {
            super(message);
        }
    }

    public interface IabSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface ConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results);
    }

    public interface IabPurchaseFinishedListener {
        void onIabPurchaseFinished(BillingResult result, Purchase purchase);
    }

    Context context;
    String signatureBase64;
    boolean debugLog = false;
    boolean setupDone = false;
    boolean asyncInProgress = false;
    String asyncOperation = "";
    final Handler handler = new Handler(Looper.getMainLooper());

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void setDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final IabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                int response = InAppBillingStore.isBillingSupported(ITEM_TYPE_INAPP);
                setupDone = response == BILLING_RESPONSE_RESULT_OK;
                if (listener != null) {
                    listener.onIabSetupFinished(new BillingResult(response,
                            setupDone ? "Setup successful." : "Billing unavailable."));
                }
            }
        });
    }

    /**
     * Queries owned purchases and, when querySkuDetails is set, the details of the given in-app and
     * subscription SKUs (either list may be null).
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final OnInventoryListener listener)
            throws BillingAsyncException {
        flagStartAsync("refresh inventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingInventory inventory = new BillingInventory();
                addOwned(inventory, ITEM_TYPE_INAPP);
                addOwned(inventory, ITEM_TYPE_SUBS);
                if (querySkuDetails) {
                    addDetails(inventory, ITEM_TYPE_INAPP, moreItemSkus);
                    addDetails(inventory, ITEM_TYPE_SUBS, moreSubsSkus);
                }
                flagEndAsync();
                if (listener != null) {
                    listener.onQueryInventoryFinished(
                            new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, final String itemType, List<String> oldSkus,
                                   int requestCode, final IabPurchaseFinishedListener listener, String extraData)
            throws BillingAsyncException {
        flagStartAsync("launchPurchaseFlow");
        logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                InAppBillingStore.Owned owned = InAppBillingStore.buy(sku, itemType);
                flagEndAsync();
                BillingResult result;
                Purchase purchase = null;
                if (owned == null) {
                    result = new BillingResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled, not purchased.");
                } else {
                    purchase = toPurchase(owned);
                    result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success");
                }
                if (listener != null) {
                    listener.onIabPurchaseFinished(result, purchase);
                }
            }
        });
    }

    /**
     * The store answers a purchase directly (see launchPurchaseFlow), so no activity result
     * belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener)
            throws BillingAsyncException {
        flagStartAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingResult result = consume(purchase);
                flagEndAsync();
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }

    public void consumeAsync(final List<Purchase> purchases, final ConsumeMultiFinishedListener listener)
            throws BillingAsyncException {
        flagStartAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BillingResult> results = new ArrayList<>();
                for (Purchase purchase : purchases) {
                    results.add(consume(purchase));
                }
                flagEndAsync();
                if (listener != null) {
                    listener.onConsumeMultiFinished(purchases, results);
                }
            }
        });
    }

    BillingResult consume(Purchase purchase) {
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            return new BillingResult(InAppBillingStore.RESULT_ITEM_NOT_OWNED,
                    "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        int response = InAppBillingStore.consume(purchase.getToken());
        return new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Successful consume of sku " + purchase.getProductId()
                : "Error consuming sku " + purchase.getProductId());
    }

    void addOwned(BillingInventory inventory, String itemType) {
        for (InAppBillingStore.Owned owned : InAppBillingStore.getPurchases(itemType)) {
            inventory.addPurchase(toPurchase(owned));
        }
    }

    void addDetails(BillingInventory inventory, String itemType, List<String> skus) {
        if (skus == null || skus.isEmpty()) {
            return;
        }
        for (InAppBillingStore.Sku sku : InAppBillingStore.getSkuDetails(itemType, skus)) {
            SkuDetails details = new SkuDetails(sku.productId);
            details.setType(sku.type);
            details.setTitle(sku.title);
            details.setDescription(sku.description);
            details.setPriceText(sku.price);
            details.setPriceAmountMicros(sku.priceAmountMicros);
            details.setPriceCurrencyCode(sku.priceCurrencyCode);
            inventory.addSkuDetails(details);
        }
    }

    static Purchase toPurchase(InAppBillingStore.Owned owned) {
        return new Purchase(owned.type, owned.productId, owned.orderId, owned.token, owned.json);
    }

    synchronized void flagStartAsync(String operation) throws BillingAsyncException {
        if (asyncInProgress) {
            throw new BillingAsyncException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }
}
