/*
 * Runs one in-app purchase from launch to result. onCreate reads the configuration from the
 * intent, localizes the screen text and starts the purchase. VOD goes straight to billing setup,
 * while other types first load the country's subscription from the backend. After setup, the
 * activity queries the store for the configured product, copies its details into iabProduct,
 * consumes any owned VOD copy and launches the purchase flow. A successful purchase is saved to
 * preferences, consumed if it is VOD, then reported to the backend, and each ending sets an
 * ErrorCode value as the activity result and finishes.
 */
package com.sollania.tvbaw.paymentlib.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.sollania.tvbaw.paymentlib.BuildConfig;
import com.sollania.tvbaw.paymentlib.ErrorCode;
import com.sollania.tvbaw.paymentlib.PaymentConstants;
import com.sollania.tvbaw.paymentlib.R;
import com.sollania.tvbaw.paymentlib.manager.ErrorParser;
import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;
import com.sollania.tvbaw.paymentlib.manager.RequestQueueManager;
import com.sollania.tvbaw.paymentlib.model.InAppPurchaseResponse;
import com.sollania.tvbaw.paymentlib.model.SubscriptionResponse;
import com.sollania.tvbaw.paymentlib.model.request.InAppPurchaseRequest;
import com.sollania.tvbaw.paymentlib.model.request.SubscriptionRequest;
import com.sollania.tvbaw.paymentlib.util.BillingHelper;
import com.sollania.tvbaw.paymentlib.util.BillingHelper.BillingAsyncException;
import com.sollania.tvbaw.paymentlib.util.BillingInventory;
import com.sollania.tvbaw.paymentlib.util.BillingResult;
import com.sollania.tvbaw.paymentlib.util.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Purchase view that sets up IAB and runs the purchase
 */
public class PurchaseViewActivity extends BasePaymentActivity {
    /**
     * Read from the launching intent in onCreate. Every later step takes the product id, type,
     * country, pid, episode and timestamps from it, so it must be set before startPurchase runs.
     */
    PurchaseActivityConfiguration configuration;

    /**
     * Copy of configuration.getType(). The value "vod" selects the one-time in-app path and any
     * other value selects the subscription path.
     */
    String purchaseType;
    /**
     * Filled in the inventory callback. The purchase callback and requestInAppPurchase later read
     * its sku, type, price and currency.
     */
    com.sollania.tvbaw.paymentlib.model.IAB.SkuDetails iabProduct;

    // Localized dialog strings
    String dialogTitle;
    /**
     * Set by applyLocalizedStrings and shown in the retry dialog when reporting the purchase to
     * the server fails.
     */
    String dialogMessage;
    String dialogRetryLabel;

    /**
     * Callback for fetchSubscription. onSubscriptionLoaded continues the purchase, while
     * onFinished ends the activity with the given code.
     */
    interface ResultListener {
        void onSubscriptionLoaded(SubscriptionResponse response, int errorCode);
        void onFinished(int errorCode);
    }

    /**
     * Outcome of purchaseProduct. onPurchased carries the completed purchase (already consumed for
     * VOD), and onError carries an ErrorCode value.
     */
    interface PurchaseListener {
        void onPurchased(Purchase purchase);
        void onError(int errorCode);
    }

    /**
     * VOD needs no server data and goes straight to billing setup. Every other type first loads
     * the subscription so that its productId can be passed to the purchase flow.
     */
    private void startPurchase() {
        if (purchaseType.equals(PaymentConstants.TYPE_VOD)) {
            initIabHelper(null);
        } else {
            fetchSubscription(new ResultListener() {
                @Override
                public void onSubscriptionLoaded(SubscriptionResponse response, int errorCode) {
                    initIabHelper(response);
                }

                @Override
                public void onFinished(int errorCode) {
                    // The error code itself becomes the activity result code, so the caller
                    // receives a negative ErrorCode value.
                    Intent intent = new Intent();
                    setResult(errorCode, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Queues an authenticated Volley request for the configured country's subscription. The
     * listener gets exactly one callback, either to continue or to finish.
     */
    private void fetchSubscription(final ResultListener listener) {
        SubscriptionRequest request = new SubscriptionRequest(
                PaymentLibManager.getInstance().getAccessToken(), configuration.getCountryCode(), new Response.Listener<SubscriptionResponse>() {
            @Override
            public void onResponse(SubscriptionResponse response) {
                Logger.d("GetSubscription Success :: " + response);
                listener.onSubscriptionLoaded(response, ErrorCode.NO_ERROR);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no HTTP response, for example no connection or a timeout, the flow still
                // continues with a null subscription and therefore no entitlement id.
                if (error.networkResponse == null) {
                    listener.onSubscriptionLoaded(null, ErrorCode.NO_ERROR);
                } else {
                    // The HTTP error body is parsed into a SubscriptionResponse and its status is
                    // mapped to an ErrorCode. A body that cannot be parsed ends the activity with
                    // ERROR_UNKNOWN_ERROR.
                    SubscriptionResponse model = ErrorParser.parseError(SubscriptionResponse.class, error);
                    if (model == null) {
                        Logger.d("GetSubscription failure :: null model");
                        listener.onFinished(ErrorCode.ERROR_UNKNOWN_ERROR);
                    } else {
                        Logger.d("GetSubscription failure :: " + model.message);
                        int errorCode = ErrorParser.getInstance().getErrorCode(model.status);
                        listener.onFinished(errorCode);
                    }
                }
            }
        }
        );
        // Nothing here blocks: the request runs on Volley's queue and the callbacks arrive later.
        RequestQueueManager.getRequestQueue().add(request);
    }

    /**
     * subscriptionResponse is null for VOD and is only carried through to doPurchaseProduct.
     */
    private void initIabHelper(final SubscriptionResponse subscriptionResponse) {
        Logger.d("Creating IAB helper. at PurchaseViewActivity");
        String base64EncodedPublicKey =PaymentLibManager.getInstance().getIabPublicKey();

        // A new helper is created on each call and stored in the base class field.
        // onActivityResult depends on this field being set.
        iabHelper = new BillingHelper(this, base64EncodedPublicKey);

        iabHelper.setDebugLogging(BuildConfig.DEBUG);

        Logger.d("Starting setup.");
        iabHelper.startSetup(new BillingHelper.IabSetupFinishedListener() {
            public void onIabSetupFinished(BillingResult result) {
                Logger.d("Setup finished.");

                if (!result.isSuccess()) {
                    Logger.d("Problem setting up in-app billing: " + result);
                    return;
                }

                if (iabHelper == null) return;

                Logger.d("Setup successful.");

                ArrayList<String> skuIabInApp = null;
                ArrayList<String> skuIabSub = null;

                // Only one list holds the configured product id, chosen by type, and the other
                // stays null. For example, a VOD id goes into the in-app list and the subscription
                // list is null.
                if (purchaseType.equals(PaymentConstants.TYPE_VOD)) {
                    skuIabInApp = new ArrayList<String>(
                            Arrays.asList(new String[]{configuration.getIabProductId()}));
                } else {
                    skuIabSub = new ArrayList<String>(
                            Arrays.asList(new String[]{configuration.getIabProductId()}));
                }
                // Final copies are needed because the anonymous listener below captures them.
                final ArrayList<String> finalSkuIabInApp = skuIabInApp;
                final ArrayList<String> finalSkuIabSub = skuIabSub;
                try {
                    Logger.d("queryInventoryAsync");

                    iabHelper.queryInventoryAsync(true,
                            skuIabInApp,
                            skuIabSub,
                            new BillingHelper.OnInventoryListener() {
                                @Override
                                public void onQueryInventoryFinished(final BillingResult result,
                                                                     BillingInventory inventory) {
                                    Logger.d("queryInventoryAsync Finished");
                                    // Both a failed query and a null inventory end the activity
                                    // with ERROR_PRODUCT_NOT_EXIST.
                                    if (result.isFailure()) {
                                        Intent intent = new Intent();
                                        setResult(ErrorCode.ERROR_PRODUCT_NOT_EXIST, intent);
                                        finish();
                                        return;
                                    }

                                    final List<String> productList;
                                    if (purchaseType.equals(PaymentConstants.TYPE_VOD)) {
                                        productList = finalSkuIabInApp;
                                    } else {
                                        productList = finalSkuIabSub;
                                    }

                                    if (inventory == null) {
                                        Intent intent = new Intent();
                                        setResult(ErrorCode.ERROR_PRODUCT_NOT_EXIST, intent);
                                        finish();
                                    } else {
                                        // The list holds one id, so at most one SkuDetails is
                                        // built. If the store has no details for that id,
                                        // iabProduct keeps its previous value.
                                        for (String sku : productList) {
                                            if (inventory.hasSkuDetails(sku)) {
                                                String type = inventory.getSkuDetails(sku).getType();
                                                String title = inventory.getSkuDetails(sku).getTitle();
                                                String description = inventory.getSkuDetails(sku).getDescription();
                                                long priceAmountMicros = inventory.getSkuDetails(sku).getPriceAmountMicros();
                                                String priceText = inventory.getSkuDetails(sku).getPriceText();
                                                String currencyCode = inventory.getSkuDetails(sku).getPriceCurrencyCode();

                                                iabProduct = new com.sollania.tvbaw.paymentlib.model.IAB.SkuDetails(sku);
                                                iabProduct.sku = sku;
                                                iabProduct.title = title;
                                                iabProduct.description = description;
                                                iabProduct.type = type;
                                                iabProduct.priceText = priceText;
                                                iabProduct.priceAmountMicros = priceAmountMicros;
                                                iabProduct.priceCurrencyCode = currencyCode;
                                            }
                                        }
                                    }

                                    // For VOD, an owned copy of the product is consumed first so
                                    // the one-time item can be bought again. Subscriptions skip
                                    // this step.
                                    if (purchaseType.equals(PaymentConstants.TYPE_VOD)) {
                                        List<Purchase> purchaseList = new ArrayList<>();
                                        for (String sku : finalSkuIabInApp) {
                                            Purchase purchase = inventory.getPurchase(sku);
                                            if(purchase != null) {
                                                purchaseList.add(purchase);
                                            }
                                        }
                                        if (purchaseList.size() > 0) {
                                            Logger.d("consumeAsync");
                                            try {
                                                // The purchase is launched from inside the consume
                                                // callback, after consumption has reported back.
                                                iabHelper.consumeAsync(
                                                        purchaseList,
                                                        new BillingHelper.ConsumeMultiFinishedListener() {
                                                            @Override
                                                            public void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results) {
                                                                if (result.isSuccess()) {
                                                                    doPurchaseProduct(subscriptionResponse);
                                                                }
                                                            }
                                                        }
                                                );
                                            } catch (BillingAsyncException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Logger.d("doPurchaseProduct VOD");

                                            doPurchaseProduct(subscriptionResponse);
                                        }
                                    } else {
                                        Logger.d("doPurchaseProduct Subscription");

                                        doPurchaseProduct(subscriptionResponse);
                                    }
                                }
                            }
                    );
                } catch (BillingAsyncException e) {
                    // If the inventory query cannot be started, the activity ends with
                    // ERROR_UNKNOWN_ERROR.
                    e.printStackTrace();
                    Intent intent = new Intent();
                    setResult(ErrorCode.ERROR_UNKNOWN_ERROR, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Connects purchaseProduct to the activity result: an error ends the activity with that code,
     * and a purchase is reported to the server.
     */
    final void doPurchaseProduct(final SubscriptionResponse subscriptionResponse) {
        purchaseProduct(subscriptionResponse, PurchaseViewActivity.this, configuration.getIabProductId(), new PurchaseListener() {
            @Override
            public void onError(int error) {
                Intent intent = new Intent();
                setResult(error, intent);
                finish();
            }

            @Override
            public void onPurchased(Purchase purchase) {
                requestInAppPurchase(purchase);
            }
        }
        );
    }

    /**
     * Builds the arguments for the store purchase flow. Subscriptions pass the server's productId
     * as the only entitlement id, while VOD passes null.
     */
    private void purchaseProduct(final SubscriptionResponse subscriptionResponse, final Activity activity, final String sku, final PurchaseListener listener) {
        Logger.d("purchaseProduct");
        ArrayList<String> entitlementIdList = null;
        if (subscriptionResponse != null) {
            String entitlementId = subscriptionResponse.productId;
            entitlementIdList = new ArrayList<>(Arrays.asList(new String[]{entitlementId}));
        }
        // The type string tells the billing helper which kind of item to buy: "subs" for
        // subscriptions and "inapp" for one-time products.
        String itemType;
        if (!purchaseType.equals(PaymentConstants.TYPE_VOD)) {
            itemType = "subs";
        }
        else {
            itemType = "inapp";
        }
        try {
            // 10001 is the request code for the store's purchase screen. onActivityResult hands
            // the result back to the helper, whose callback below then runs.
            iabHelper.launchPurchaseFlow(activity, sku, itemType,
                    entitlementIdList, 10001,
                    new BillingHelper.IabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(BillingResult result,
                                                          final Purchase purchase) {
                            Logger.d("purchase " + configuration.getType() + " :: onIabPurchaseFinished result : " + result.toString());


                            // On success, the purchase record is built and saved before
                            // consumption or the server call, so it remains stored even if a later
                            // step fails.
                            if (result.isSuccess()) {
                                Logger.d("purchase success : " + sku);

                                InAppPurchaseResponse inAppPurchaseRequestModel = new InAppPurchaseResponse();
                                inAppPurchaseRequestModel.countryCode = configuration.getCountryCode();
                                // The episode is sent as text; for example, episode 3 becomes "3".
                                inAppPurchaseRequestModel.episode = Integer.toString(configuration.getEpisode());
                                inAppPurchaseRequestModel.productId = iabProduct.sku;
                                inAppPurchaseRequestModel.productTitle = iabProduct.type;
                                inAppPurchaseRequestModel.pid = configuration.getPid();
                                inAppPurchaseRequestModel.refId = purchase.getRefId();
                                // The price is sent as text through Float.toString; for example,
                                // 4.99f becomes "4.99".
                                inAppPurchaseRequestModel.price = Float.toString(iabProduct.
                                        getPriceValue());
                                inAppPurchaseRequestModel.currency = iabProduct.priceCurrencyCode;
                                inAppPurchaseRequestModel.type = configuration.getType();
                                inAppPurchaseRequestModel.startTs = configuration.getStartTs();
                                inAppPurchaseRequestModel.expiryTs = configuration.getEndTs();
                                inAppPurchaseRequestModel.paymentData = purchase.getPaymentData();


                                // The record is stored as JSON under a single key, so a new
                                // purchase overwrites any earlier unconfirmed record.
                                // requestInAppPurchase removes it once the server accepts the
                                // purchase.
                                SharedPreferences preferences = getSharedPreferences(PaymentConstants.PURCHASE_MODEL_PREFS, MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                String response = new Gson().toJson(inAppPurchaseRequestModel);
                                editor.putString(PaymentConstants.PURCHASE_MODEL_KEY, response);
                                editor.apply();

                                onPurchaseVerified(sku, purchase, listener);
                            } else {
                                // The failure code follows the configured type: vod gives
                                // ERROR_PURCHASE_VOD_FAIL, subscription gives
                                // ERROR_SUBSCRIBE_PLAN_FAIL, and any other type gives
                                // ERROR_UNKNOWN_ERROR.
                                if (listener != null) {
                                    int errorCode = ErrorCode.ERROR_UNKNOWN_ERROR;
                                    if (configuration.getType().equals(PaymentConstants.TYPE_VOD)) {
                                        errorCode = ErrorCode.ERROR_PURCHASE_VOD_FAIL;
                                    } else if (configuration.getType().equals(PaymentConstants.TYPE_SUBSCRIPTION)) {
                                        errorCode = ErrorCode.ERROR_SUBSCRIBE_PLAN_FAIL;
                                    }
                                    listener.onError(errorCode);
                                }
                            }
                        }
                    }, "");
        } catch (BillingAsyncException e) {
            e.printStackTrace();
            // Uses the same type-to-code mapping as the failure branch above, for a purchase flow
            // that could not be launched.
            if (listener != null) {
                int errorCode = ErrorCode.ERROR_UNKNOWN_ERROR;
                if (configuration.getType().equals(PaymentConstants.TYPE_VOD)) {
                    errorCode = ErrorCode.ERROR_PURCHASE_VOD_FAIL;
                } else if (configuration.getType().equals(PaymentConstants.TYPE_SUBSCRIPTION)) {
                    errorCode = ErrorCode.ERROR_SUBSCRIBE_PLAN_FAIL;
                }
                listener.onError(errorCode);
            }
        }
    }

    /**
     * Sends the purchase to the backend with the same fields that were saved to preferences. It
     * can run several times for one purchase because the retry dialog calls it again.
     */
    private void requestInAppPurchase(final Purchase purchase) {
        Logger.d("Request In App purchase :: " + purchase.getProductId());

        InAppPurchaseRequest request =
                new InAppPurchaseRequest(PaymentLibManager.getInstance().getAccessToken(),
                        configuration.getCountryCode(),
                        Integer.toString(configuration.getEpisode()),
                        iabProduct.sku,
                        iabProduct.type,
                        configuration.getPid(),
                        purchase.getRefId(),
                        Float.toString(iabProduct.getPriceValue()),
                        iabProduct.priceCurrencyCode,
                        configuration.getType(),
                        configuration.getStartTs(),
                        configuration.getEndTs(),
                        purchase.getPaymentData(),
                        new Response.Listener<InAppPurchaseResponse>() {
                            @Override
                            public void onResponse(InAppPurchaseResponse response) {
                                // Only a purchase the server has accepted clears the saved record,
                                // after which the activity ends with NO_ERROR.
                                SharedPreferences preferences = getSharedPreferences(PaymentConstants.PURCHASE_MODEL_PREFS, MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.remove(PaymentConstants.PURCHASE_MODEL_KEY);
                                editor.apply();

                                Logger.d("In App purchase Success");
                                // Return the result to the calling activity
                                Intent intent = new Intent();
                                setResult(ErrorCode.NO_ERROR, intent);
                                finish();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.d("InAppPurchase response error ::: " + error);

                        // The dialog cannot be dismissed and has only a Retry button. Retry
                        // resends the same purchase, with no limit on the number of attempts.
                        new AlertDialog.Builder(PurchaseViewActivity.this, R.style.DialogTheme)
                                .setTitle(dialogTitle)
                                .setMessage(dialogMessage)
                                .setPositiveButton(dialogRetryLabel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestInAppPurchase(purchase);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                });
        RequestQueueManager.getRequestQueue().add(request);
    }

    /**
     * Consumes a one-time purchase and reports it as purchased only if consumption succeeds.
     * Failures map to an error code by configured type, the same way as in purchaseProduct.
     */
    private void consumePurchase(Purchase purchase, final PurchaseListener listener) {
        Logger.d("consumePurchase::execute");
        try {
            iabHelper.consumeAsync(purchase,
                    new BillingHelper.ConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(Purchase purchase, BillingResult result) {
                            Logger.d("onConsumeFinished: " + result.getMessage());

                            if (result.isSuccess()) {
                                if (listener != null) {
                                    listener.onPurchased(purchase);
                                }
                            } else {
                                if (listener != null) {
                                    int errorCode = ErrorCode.ERROR_UNKNOWN_ERROR;
                                    if (configuration.getType().equals(PaymentConstants.TYPE_VOD)) {
                                        errorCode = ErrorCode.ERROR_PURCHASE_VOD_FAIL;
                                    } else if (configuration.getType().equals(PaymentConstants.TYPE_SUBSCRIPTION)) {
                                        errorCode = ErrorCode.ERROR_SUBSCRIBE_PLAN_FAIL;
                                    }
                                    listener.onError(errorCode);
                                }
                            }
                        }
                    });
        } catch (BillingAsyncException e) {
            e.printStackTrace();
            if (listener != null) {
                int errorCode = ErrorCode.ERROR_UNKNOWN_ERROR;
                if (configuration.getType().equals(PaymentConstants.TYPE_VOD)) {
                    errorCode = ErrorCode.ERROR_PURCHASE_VOD_FAIL;
                } else if (configuration.getType().equals(PaymentConstants.TYPE_SUBSCRIPTION)) {
                    errorCode = ErrorCode.ERROR_SUBSCRIBE_PLAN_FAIL;
                }
                listener.onError(errorCode);
            }
        }
    }

    /**
     * Chooses the loading text and retry dialog strings by language code. zh_Hans, zh_Hant and vi
     * have their own text, and any other value falls back to English; the dialog title is the same
     * in every language.
     */
    private void applyLocalizedStrings(String language) {
        TextView textView = (TextView) findViewById(R.id.tv_loading_title);

        String dialogMessageTemplate;

        if (language.equals("zh_Hans")) {
            textView.setText("处理中...");

            dialogTitle = "Video Portal";
            dialogRetryLabel = "重试";

            dialogMessageTemplate = "连接错误\n请重试";
        }
        else if (language.equals("zh_Hant")) {
            textView.setText("處理中...");

            dialogTitle = "Video Portal";
            dialogRetryLabel = "重試";

            dialogMessageTemplate = "連接錯誤\n請重試";
        }
        else if (language.equals("vi")) {
            textView.setText("Đang xử lý...");
            dialogTitle = "Video Portal";
            dialogRetryLabel = "Mời thử lại";

            dialogMessageTemplate = "Liên kết lỗi\nMời thử lại";
        }
        else {
            textView.setText("Loading...");

            dialogTitle = "Video Portal";
            dialogRetryLabel = "Retry";

            dialogMessageTemplate = "Connection Error\nPlease try again";
        }

        dialogMessage = dialogMessageTemplate;
    }

    /**
     * VOD purchases are consumed before they are reported, while subscriptions are reported as
     * they are. Both paths end in listener.onPurchased or onError.
     */
    final void onPurchaseVerified(String itemSku, Purchase purchase, PurchaseListener listener) {
        if (configuration.getType().equals(PaymentConstants.TYPE_VOD)) {
            Logger.d("consumePurchase VOD");
            consumePurchase(purchase, listener);
        } else {
            listener.onPurchased(purchase);
        }
    }

    /**
     * Forwards the store's result to the helper. When the request code matches, the helper handles
     * it and the purchase callback in purchaseProduct runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            Logger.d("onActivityResult handled by PurchaseViewActivity. ::: " + requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applyLocalizedStrings looks up tv_loading_title in the current layout, so it must run
        // after this call.
        setContentView(R.layout.activity_purchase_vod);

        // The launcher must put a configuration under EXTRA_ACTIVITY_CONFIGURATION, because the
        // following lines dereference it right away.
        configuration = getIntent().getParcelableExtra(EXTRA_ACTIVITY_CONFIGURATION);
        purchaseType = configuration.getType();
        applyLocalizedStrings(configuration.getLanguage());

        // The strings are set before the purchase starts, so the retry dialog always has text.
        startPurchase();
    }
}
