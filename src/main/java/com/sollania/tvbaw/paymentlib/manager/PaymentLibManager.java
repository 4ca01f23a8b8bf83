/*
 * Singleton that connects app code to an in-app billing helper and to a backend reached through a
 * shared Volley request queue. Building the instance starts billing setup asynchronously. When
 * that setup succeeds, it registers a receiver for purchase updates; the constructor also
 * initialises the request queue and the environment setting. doAuthentication obtains an access
 * token that the backend requests reuse. The product lookups first fetch backend product items by
 * comma-joined ids, then query the store inventory for those ids, and merge store prices with
 * backend titles and plans. Results reach callers through listener interfaces whose int code is 0
 * on success; local failures use negative codes such as -1000, -1003, -4002 and -4003.
 */
package com.sollania.tvbaw.paymentlib.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.sollania.tvbaw.paymentlib.model.IAB.SkuDetails;
import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.sollania.tvbaw.paymentlib.model.AuthToken;
import com.sollania.tvbaw.paymentlib.model.CountryResponse;
import com.sollania.tvbaw.paymentlib.model.InAppPurchaseResponse;
import com.sollania.tvbaw.paymentlib.model.ProductListResponse;
import com.sollania.tvbaw.paymentlib.model.ProductItem;
import com.sollania.tvbaw.paymentlib.model.RevokeResponse;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.sollania.tvbaw.paymentlib.model.request.AuthTokenRequest;
import com.sollania.tvbaw.paymentlib.model.request.CountryRequest;
import com.sollania.tvbaw.paymentlib.model.request.InAppPurchaseRequest;
import com.sollania.tvbaw.paymentlib.model.request.ProductByPidRequest;
import com.sollania.tvbaw.paymentlib.model.request.RevokeTokenRequest;
import com.sollania.tvbaw.paymentlib.util.BillingHelper;
import com.sollania.tvbaw.paymentlib.util.BillingInventory;
import com.sollania.tvbaw.paymentlib.util.BillingResult;
import com.sollania.tvbaw.paymentlib.util.BroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Created only through createInstance. It registers itself as the broadcast listener once billing
 * setup succeeds.
 */
public class PaymentLibManager implements BroadcastManager.BroadcastListener {

    /**
     * Set at most once by createInstance; getInstance returns null until then.
     */
    private static PaymentLibManager instance;
    private String iabPublicKey;
    private String environment;
    /**
     * Set by a successful doAuthentication, cleared by an authentication error or a successful
     * revoke. It is passed as-is, possibly null, to every backend request in this class.
     */
    String accessToken;
    Context context;
    BroadcastManager purchaseReceiver;
    BillingHelper iabHelper;
    /**
     * Becomes true only when the constructor's setup succeeds and the helper is still present. The
     * re-setup in queryAvailableItems never sets it, so getIAPProductDetail keeps returning -1000
     * until the first setup succeeded.
     */
    Boolean setupFinished = false;
    /**
     * Counts failed restore attempts for the instance's lifetime and is never reset. Starting at 1
     * with the limit "< 3", failures at 1 and 2 each re-send and the failure at 3 stops, so three
     * attempts in total.
     */
    int retryCount = 1;

    /**
     * Stored in the instance and copied into EnvironmentConfig by the constructor.
     */
    public final static String ENVIRONMENT_PROD = "PROD";
    public final static String ENVIRONMENT_UAT = "UAT";
    public final static String ENVIRONMENT_SIT = "SIT";
    public final static String ENVIRONMENT_DEV = "DEV";

    /**
     * Locale strings a caller can pass as the language argument of getRecommendSubscription and
     * getSubscriptionList, which forward it unchanged to the product request.
     */
    public final static String LANGUAGE_EN = "en_US";
    public final static String LANGUAGE_TC = "zh_Hant";
    public final static String LANGUAGE_SC = "zh_Hans";
    public final static String LANGUAGE_VI = "vi";

    /**
     * Internal result channel of queryProductById: either the parsed product list or an error code
     * mapped from the response status.
     */
    interface ProductCallback {
        void onError(int code);
        void onProductsLoaded(ProductListResponse productListResponse);
    }

    /**
     * Internal result channel of queryInventory and queryAvailableItems: the SKU details found in
     * the store, or an error code.
     */
    interface InventoryCallback {
        void onError(int code);
        void onItemsLoaded(ArrayList<SkuDetails> skuDetailsList);
    }

    public interface ICanPurchaseListener {
        void onResult(int code, boolean canPurchase);
    }

    /**
     * Both lists are null on error. On success they split the store-priced products by
     * ProductItem.isMatched.
     */
    public interface IGetPlanListListener {
        void onResult(int code,
                      ArrayList<SubscriptionModel> matchedSubscriptions,
                      ArrayList<SubscriptionModel> unmatchedSubscriptions);
    }

    public interface IDoAuthenticationListener {
        void onResult(int code);
    }

    public interface IRevokeAuthenticationListener {
        void onResult(int code);
    }

    /**
     * On code 0 the model can still be null, when none of the recommended ids came back from the
     * store.
     */
    public interface IGetRecommendSubscriptionListener {
        void onResult(int code, SubscriptionModel subscriptionModel);
    }

    public interface IGetIAPProductDetailListener {
        void onResult(int code, ArrayList<IAPProductDetail> IAPProductDetailList);
    }

    /**
     * Order matters: setup only starts here and finishes later in the callback, so setupFinished
     * is still false when the constructor returns.
     */
    private PaymentLibManager(Context context, final String iabPublicKey, final String environment){
        // With LogLevel.NONE, every Logger.d call in this class produces no output.
        Logger.init().logLevel(LogLevel.NONE);

        this.context = context;
        this.iabPublicKey = iabPublicKey;
        this.environment = environment;

        this.setupIabHelper(new BillingHelper.IabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                Logger.d("Init PaymentLibManager");
                Logger.d("Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Logger.d("Problem setting up in-app billing: " + result);
                    // Leaving this false makes queryAvailableItems try setup again on its next
                    // call.
                    setupFinished = false;
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (iabHelper == null) return;

                // Listen for purchase updates once the helper is set up.
                purchaseReceiver = new BroadcastManager(PaymentLibManager.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The broadcast comes from the store app, so the receiver is exported (Android 14+
                // requires the flag).
                context.registerReceiver(purchaseReceiver, broadcastFilter, Context.RECEIVER_EXPORTED);

                Logger.d("Setup successful.");
                setupFinished = true;
            }
        });

        // The request queue must exist before any backend request below calls
        // RequestQueueManager.getRequestQueue().
        RequestQueueManager.initialize(this.context);
        EnvironmentConfig.getInstance().environment = environment;
    }

    /**
     * Appends a comma after each entry, then drops the last character: ["a","b"] gives "a,b," and
     * then "a,b". An empty list leaves "" and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private static String joinWithCommas(ArrayList<String> list) {
        String result = "";
        for (String str : list) {
            result += (str + ",");
        }
        result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Each call builds a new BillingHelper and overwrites iabHelper, so a re-setup replaces the
     * helper that the constructor created.
     */
    private void setupIabHelper(final BillingHelper.IabSetupFinishedListener iabSetupFinishedListener) {
        Logger.d("Creating IAB helper.");
        this.iabHelper = new BillingHelper(this.context, this.iabPublicKey);
        this.iabHelper.setDebugLogging(false);
        Logger.d("Starting setup.");
        this.iabHelper.startSetup(iabSetupFinishedListener);
    }

    /**
     * Parses a purchase saved as JSON in shared preferences and re-sends its fields to the backend
     * as an InAppPurchaseRequest, using the current access token.
     */
    private void restorePreviousPurchase(String previousPurchase) {
        Logger.d("PaymentLibManager Previous In App purchase :: " + previousPurchase);
        Gson gson = new Gson();
        // Kept in a final local so the error listener can re-send the same JSON on retry.
        final String purchase = previousPurchase;
        InAppPurchaseResponse inAppPurchaseResponse = gson.fromJson(previousPurchase, InAppPurchaseResponse.class);
        // getInstance() is this same singleton, so the token is the one doAuthentication has just
        // stored.
        RequestQueueManager.getRequestQueue().add(new InAppPurchaseRequest(getInstance().getAccessToken(), inAppPurchaseResponse.getCountryCode(), inAppPurchaseResponse.getEpisode(), inAppPurchaseResponse.getProductId(), inAppPurchaseResponse.getProductTitle(), inAppPurchaseResponse.getPid(), inAppPurchaseResponse.getRefId(), inAppPurchaseResponse.getPrice(), inAppPurchaseResponse.getCurrency(), inAppPurchaseResponse.getType(), inAppPurchaseResponse.getStartTs(), inAppPurchaseResponse.getExpiryTs(), inAppPurchaseResponse.getPaymentData(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object object) {
                        Logger.d("PaymentLibManager Previous In App purchase Success");
                        // Removing the saved purchase only after the backend accepts it means a
                        // failed send is tried again at the next authentication.
                        SharedPreferences.Editor editor = context.getSharedPreferences("INAPPPURCHASEMODELPREFERENCE", Context.MODE_PRIVATE).edit();
                        editor.remove("INAPPPURCHASEMODEL");
                        editor.apply();
                    }
                },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.d("PaymentLibManager Previous InAppPurchase response error ::: " + error);
                if (retryCount < 3) {
                    // The re-send is queued before the counter is raised; both run on the failure
                    // callback for this attempt.
                    PaymentLibManager.this.restorePreviousPurchase(purchase);
                    retryCount++;
                }
            }
        }));
    }

    /**
     * productId may hold several comma-joined ids. The array in the response is wrapped in a
     * ProductListResponse for the callbacks.
     */
    private void queryProductById(String productId, String countryCode, String language, final ProductCallback callback) {
        Logger.d("findById");
        final Gson gson = new Gson();

        ProductByPidRequest request = new ProductByPidRequest(this.accessToken,
                productId, countryCode, language,
                new Response.Listener<ProductItem[]>() {
                    @Override
                    public void onResponse(ProductItem[] response) {
                        Logger.d(response);
                        ProductListResponse productListResponse = new ProductListResponse(response);
                        callback.onProductsLoaded(productListResponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ProductItem productErrorResponse = ErrorParser.parseError(ProductItem.class, error);
                        String errorResponseStr = gson.toJson(productErrorResponse);
                        Logger.d("FindById error :: " + errorResponseStr);
                        // Maps the parsed status through ErrorParser; -1000 is used when the error
                        // body could not be parsed.
                        int errorCode = productErrorResponse != null ? ErrorParser.getInstance().getErrorCode(productErrorResponse.getStatus()) : -1000;
                        callback.onError(errorCode);
                    }
                });
        RequestQueueManager.getRequestQueue().add(request);
    }

    /**
     * Makes sure a billing helper is set up before querying inventory. Callers put the ids in the
     * first list (getIAPProductDetail) or in the second (the subscription lookups).
     */
    final void queryAvailableItems(final List<String> subscriptionSkuList,
                             final List<String> skuList,
                             final InventoryCallback inventoryCallback) {
        Logger.d("queryItemsAvailableForPurchase");

        if (!this.setupFinished) {
            // IabHelper has not initialized yet.
            Logger.d("IabHelper not setup yet");
            // Setup is retried on demand here; success continues straight into queryInventory, and
            // failure reports -1000.
            this.setupIabHelper(new BillingHelper.IabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    if (result.isSuccess()) {
                        Logger.d("setup success");
                        queryInventory(subscriptionSkuList, skuList, inventoryCallback);
                    } else {
                        Logger.d("setup fail");
                        inventoryCallback.onError(-1000);
                    }
                }
            });
        } else {
            // IabHelper has been initialized already.
            Logger.d("IabHelper already setup");
            queryInventory(subscriptionSkuList, skuList, inventoryCallback);
        }
    }

    /**
     * Keeps the input order and duplicates, one id per product.
     */
    final List<String> extractProductIds(ArrayList<ProductItem> products) {
        List<String> result = new ArrayList<>();
        for (ProductItem temp : products) {
            result.add(temp.getProductId());
        }
        return result;
    }

    /**
     * Asks the helper for inventory with details and copies the fields of each found SKU into a
     * new SkuDetails. SKUs the store does not know are skipped silently, so the result can be
     * shorter than the input or empty.
     */
    final void queryInventory(final List<String> subscriptionSkuList,
                              final List<String> skuList,
                              final InventoryCallback inventoryCallback) {
        Logger.d("queryInventoryAsync");

        try {
            this.iabHelper.queryInventoryAsync(true, subscriptionSkuList, skuList, new BillingHelper.OnInventoryListener() {
                @Override
                public void onQueryInventoryFinished(BillingResult result, BillingInventory inv) {
                    Logger.d("queryInventoryAsync Finished");
                    if (result.isFailure()) {
                        Logger.d("queryInventoryAsync fail");
                        inventoryCallback.onError(-4003);
                        return;
                    }
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    // A non-empty skuList wins over subscriptionSkuList. For example,
                    // getIAPProductDetail passes its ids first and an empty second list, so its
                    // ids are iterated. getSubscriptionList passes an empty first list, so the
                    // backend ids are used.
                    List<String> productList = subscriptionSkuList;

                    if (skuList.size() > 0){
                        productList = skuList;
                    }

                    // A failed result or a null inventory both report -4003.
                    if (inv != null) {
                        // Iterating the requested list, not the inventory, keeps the output in the
                        // caller's id order.
                        for (String rec : productList) {
                            if (inv.hasSkuDetails(rec)) {
                                String type = inv.getSkuDetails(rec).getType();
                                String priceText = inv.getSkuDetails(rec).getPriceText();
                                String priceCurrencyCode = inv.getSkuDetails(rec).getPriceCurrencyCode();
                                String title = inv.getSkuDetails(rec).getTitle();
                                long priceAmountMicros = inv.getSkuDetails(rec).getPriceAmountMicros();
                                String description = inv.getSkuDetails(rec).getDescription();
                                SkuDetails skuDetails = new SkuDetails(rec);
                                skuDetails.setTitle(title);
                                skuDetails.setDescription(description);
                                skuDetails.setType(type);
                                skuDetails.setPriceText(priceText);
                                skuDetails.setPriceAmountMicros(priceAmountMicros);
                                skuDetails.setPriceCurrencyCode(priceCurrencyCode);
                                skuDetailsList.add(skuDetails);
                            }
                        }
                        inventoryCallback.onItemsLoaded(skuDetailsList);
                    } else {
                        inventoryCallback.onError(-4003);
                    }
                }
            });
        } catch (BillingHelper.BillingAsyncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call builds the instance; later calls with another key or environment are
     * ignored.
     */
    public static void createInstance(Context context, final String iabPublicKey, final String environment) {
        if (instance == null) {
            instance = new PaymentLibManager(context, iabPublicKey, environment);
        }
    }

    /**
     * @return the shared instance, or null if createInstance() has not been called yet
     */
    public static PaymentLibManager getInstance() {
        return instance;
    }

    /**
     * @return Return a string representing the version name of Payment Library
     */
    public static String getVersion() {
        return "1.1.8";
    }

    /**
     * @param context a Context object of your activity
     * @return true if Google Play Service is installed
     */
    public static Boolean isGooglePlayInstalled(Context context) {
        // Only ConnectionResult.SUCCESS counts as installed; any other status, such as a required
        // update, yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * @param countryCode country code
     * @param listener callback for can purchase result
     * */
    public void canPurchase(String countryCode,
                             final ICanPurchaseListener listener) {
        // Asks the backend whether purchases are allowed for countryCode. A null response is
        // reported as code 0 with false.
        CountryRequest request = new CountryRequest(this.accessToken, countryCode,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        CountryResponse countryResponse = (CountryResponse) response;
                        if(countryResponse == null) {
                            listener.onResult(0, false);
                        }
                        else {
                            listener.onResult(0, countryResponse.isPurchasable());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error body is parsed with the AuthToken model only to read its
                        // status for the error code.
                        AuthToken authTokenErrorResponse = ErrorParser.parseError(AuthToken.class, error);
                        Logger.d("Do Auth error :: " + authTokenErrorResponse);
                        int errorCode = authTokenErrorResponse != null ? ErrorParser.getInstance().getErrorCode(authTokenErrorResponse.getStatus()) : -1000;
                        listener.onResult(errorCode, false);
                    }
                });
        RequestQueueManager.getRequestQueue().add(request);
    }

    /**
     * @param deviceId device ID
     * @param deviceType device type
     * @param listener callback for authentication result
     * */
    public void doAuthentication(String deviceId, String deviceType,
                                 final IDoAuthenticationListener listener) {
        // An existing token short-circuits with code 0 and sends no request, so
        // revokeAuthentication must clear it before a new token can be fetched.
        if (!TextUtils.isEmpty(this.accessToken)) {
            listener.onResult(0);
            return;
        }

        // Read the device's Android ID
        String mAndroidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AuthTokenRequest request = new AuthTokenRequest(deviceId, deviceType, mAndroidId,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        AuthToken authToken = (AuthToken) response;
                        // The token is stored before the restore, because restorePreviousPurchase
                        // reads it through getInstance().
                        accessToken = authToken.getToken();

                        // Read purchase data model from preference
                        SharedPreferences preferences = context.getSharedPreferences("INAPPPURCHASEMODELPREFERENCE", Context.MODE_PRIVATE);
                        String inAppPurchaseH = preferences.getString("INAPPPURCHASEMODEL", "");
                        // The restore runs in the background; the listener gets code 0 right away,
                        // without waiting for it.
                        if (!TextUtils.isEmpty(inAppPurchaseH)) {
                            PaymentLibManager.this.restorePreviousPurchase(inAppPurchaseH);
                        }
                        listener.onResult(0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing the token makes the next doAuthentication send a fresh request.
                        accessToken = null;
                        AuthToken authTokenErrorResponse = ErrorParser.parseError(AuthToken.class, error);
                        Logger.d("Do Auth error :: " + authTokenErrorResponse);
                        int errorCode = authTokenErrorResponse != null ? ErrorParser.getInstance().getErrorCode(authTokenErrorResponse.getStatus()) : -1000;
                        listener.onResult(errorCode);
                    }
                });
        RequestQueueManager.getRequestQueue().add(request);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIabPublicKey() {
        return iabPublicKey;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * Fetches store price details for productSkuList. It needs a token (otherwise -1003) and a
     * finished constructor setup (otherwise -1000), and both checks run before any query.
     */
    public void getIAPProductDetail(ArrayList<String> productSkuList,
                                    final IGetIAPProductDetailListener listener){

        Logger.d("getIAPProductDetail");

        if (TextUtils.isEmpty(this.accessToken)) {
            listener.onResult(-1003, null);
            return;
        }

        if (!this.setupFinished){
            listener.onResult(-1000, null);
            return;
        }
        ArrayList<String> subscriptionSkuList = new ArrayList<>();

        Logger.d("queryItemsAvailableForPurchase");
        queryAvailableItems(productSkuList, subscriptionSkuList, new InventoryCallback() {
            @Override
            public void onError(int code) {
                listener.onResult(code, null);
            }

            @Override
            public void onItemsLoaded(ArrayList<SkuDetails> skuDetailsList) {
                ArrayList<IAPProductDetail> iapProductDetailList = new ArrayList<>();

                for (SkuDetails skuDetails : skuDetailsList) {
                    // The price goes out as Float.toString of getPriceValue, paired with the
                    // store's currency code.
                    IAPProductDetail iapProductDetail = new IAPProductDetail(skuDetails.getProductId(),
                            Float.toString(skuDetails.getPriceValue()),
                            skuDetails.getPriceCurrencyCode());
                    iapProductDetailList.add(iapProductDetail);
                }

                listener.onResult(0, iapProductDetailList);
            }
        });
    }

    /**
     * First fetches the backend products for the comma-joined ids, then prices the recommended
     * ones in the store and returns a model for the first one found. An empty productIds list
     * throws in joinWithCommas before any request.
     */
    public void getRecommendSubscription(ArrayList<String> productIds,
                                         String countryCode,
                                         String language,
                                         final IGetRecommendSubscriptionListener listener) {

        String productIdsStr = PaymentLibManager.joinWithCommas(productIds);
        this.queryProductById(productIdsStr, countryCode, language, new ProductCallback() {

            @Override
            public void onError(int code) {
                listener.onResult(code, null);
            }

            @Override
            public void onProductsLoaded(final ProductListResponse productListResponse) {
                ArrayList<ProductItem> products = productListResponse.getRecommendedProducts();

                ArrayList<String> subscriptionSkuList = new ArrayList<>();
                List<String> recommendedProductIds = extractProductIds(products);

                // The helper is checked only after the backend answered; a missing helper reports
                // -4002 here.
                if (iabHelper == null) {
                    listener.onResult(-4002, null);
                    return;
                }
                queryAvailableItems(subscriptionSkuList, recommendedProductIds, new InventoryCallback() {
                    @Override
                    public void onError(int code) {
                        listener.onResult(code, null);
                    }

                    @Override
                    public void onItemsLoaded(ArrayList<SkuDetails> skuDetailsList) {
                        SubscriptionModel subscriptionModel = null;
                        if (skuDetailsList.size() > 0) {
                            // Store results follow the order of recommendedProductIds, so the
                            // first recommended product that the store knows is chosen.
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            ProductItem productItem = productListResponse.findByProductId(skuDetails.getProductId());
                            subscriptionModel = new SubscriptionModel(productItem.getProductId(),
                                    productItem.getTitle(), skuDetails.getPriceValue()
                                    , skuDetails.getPriceCurrencyCode(), productItem.toPlanModels());
                        }
                        listener.onResult(0, subscriptionModel);
                    }
                });
            }
        });
    }

    /**
     * Fetches the backend products for the comma-joined ids, prices all of them in the store, and
     * splits the results into matched and unmatched lists.
     */
    public void getSubscriptionList(ArrayList<String> productIds,
                                    String countryCode,
                                    String language,
                                    final IGetPlanListListener listener) {
        Logger.d("getSubscriptionList");
        String productIdsStr = PaymentLibManager.joinWithCommas(productIds);
        this.queryProductById(productIdsStr, countryCode, language, new ProductCallback() {
            @Override
            public void onError(int code) {
                listener.onResult(code, null, null);
            }

            @Override
            public void onProductsLoaded(final ProductListResponse productListResponse) {
                if (iabHelper == null) {
                    Logger.d("IabHelper not setup");
                    // This path reports a missing helper as -1000, while getRecommendSubscription
                    // uses -4002.
                    listener.onResult(-1000, null, null);
                    return;
                }
                ArrayList<ProductItem> products = productListResponse.getProducts();

                ArrayList<String> subscriptionSkuList = new ArrayList<>();
                List<String> productIds = extractProductIds(products);

                queryAvailableItems(subscriptionSkuList, productIds, new InventoryCallback() {
                    @Override
                    public void onError(int code) {
                        listener.onResult(code, null, null);
                    }

                    @Override
                    public void onItemsLoaded(ArrayList<SkuDetails> skuDetailsList) {
                        Logger.d("queryItemsAvailableForPurchase Success");
                        ArrayList<SubscriptionModel> matchedSubscriptions = new ArrayList<>();
                        ArrayList<SubscriptionModel> unmatchedSubscriptions = new ArrayList<>();
                        SubscriptionModel subscriptionModel;
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String productId = skuDetails.getProductId();

                            // Every backend product whose id equals the store SKU id yields a
                            // model, so a duplicated id in the backend list gives two entries.
                            // Products the store did not return appear in neither list.
                            for (ProductItem productItem : productListResponse.getProducts()) {
                                if (productItem.getProductId().equals(productId)) {
                                    subscriptionModel = new SubscriptionModel(productId,
                                            productItem.getTitle(), skuDetails.getPriceValue(), skuDetails.getPriceCurrencyCode(), productItem.toPlanModels());
                                    // Which list a product joins depends only on the backend flag,
                                    // not on store data.
                                    if (productItem.isMatched()) {
                                        matchedSubscriptions.add(subscriptionModel);
                                    } else {
                                        unmatchedSubscriptions.add(subscriptionModel);
                                    }
                                }
                            }
                        }
                        listener.onResult(0, matchedSubscriptions, unmatchedSubscriptions);
                    }
                });
            }
        });
    }

    /**
     * @param requestCode int
     * @param resultCode int
     * @param data Intent
     * @return Boolean which indicates whether the result was handled
     */
    public Boolean onActivityResult(int requestCode,
                                int resultCode,
                                Intent data) {
        // Hands the activity result to the current billing helper and returns its answer
        // unchanged.
        Boolean result = this.iabHelper.handleActivityResult(requestCode, resultCode, data);
        if (result){
            Logger.d("onActivityResult handled by PaymentLibManager.");
        }
        return result;
    }

    /**
     * Called when a purchase update broadcast is received.
     */
    @Override
    public void receivedBroadcast() {
        // Only logs, and logging is set to NONE, so a purchase-update broadcast causes no visible
        // action.
        Logger.d("Received broadcast notification.");
    }

    /**
     * @param listener callback for revoke result
     * */
    public void revokeAuthentication(final IRevokeAuthenticationListener listener){

        // Sends the current token, even when it is null. Only success clears it; on error the
        // token is kept and doAuthentication keeps short-circuiting.
        RevokeTokenRequest request = new RevokeTokenRequest(this.accessToken,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        PaymentLibManager.this.accessToken = null;
                        listener.onResult(0);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RevokeResponse revokeErrorResponse = ErrorParser.parseError(RevokeResponse.class, error);
                        Logger.d("Do Revoke error :: " + revokeErrorResponse);
                        // Same status mapping as the other requests, with -1000 when the error
                        // body cannot be parsed.
                        int errorCode = revokeErrorResponse != null ? ErrorParser.getInstance().getErrorCode(revokeErrorResponse.getStatus()) : -1000;
                        listener.onResult(errorCode);
                    }
                }
        );
        RequestQueueManager.getRequestQueue().add(request);
    }
}
