/*
 * Static entry points for the purchase flow. They open the plan, subscription and result screens
 * with a bean in the intent, load products for a product key, and query the payment library for
 * in-app product details or subscription offers. Each payment-library query first calls
 * initPaymentLib, then authenticates with the stored user name and password, then sends the
 * request. Answers reach the caller's PurchaseCallback through the listener classes of this
 * package. Background fetches run through RxJava on an io thread and are observed on the main
 * thread.
 */
package com.cydara.v3.sdk.purchase;

import android.content.Intent;
import android.util.Log;

import com.base.application.MyApplication;
import com.hk.cydara.anywhere.main.purchase.ServicePlanActivity;
import com.hk.cydara.anywhere.main.purchase.SubscribeResultActivity;
import com.hk.cydara.anywhere.main.purchase.SubscriptionActivity;
import com.hk.cydara.anywhere.main.purchase.bean.ServicePlanBean;
import com.hk.cydara.anywhere.main.purchase.bean.SubscribeResult;
import com.sollania.tvbaw.paymentlib.manager.PaymentLibManager;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.v3.sdk.bps.base.TierBean;
import com.cydara.v3.sdk.bps.base.TierCache;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * purchase helper class
 */
public final class PurchaseDataUtil {

    /**
     * Public key handed to PaymentLibManager.createInstance on every initPaymentLib call.
     */
    static String paymentPublicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

    /**
     * shows plan list
     *
     * @param productId        product id
     * @param packageCheckedId package check id
     * @param productList      product list
     */
    public static void startServicePlanActivity(final String productId, final int packageCheckedId, final ArrayList<SubscriptionModel> productList) {
        // The plan list and ids reach ServicePlanActivity inside a ServicePlanBean under the extra
        // key "bean".
        ServicePlanBean servicePlanBean = new ServicePlanBean(productId, productList, packageCheckedId);
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), ServicePlanActivity.class);
        intent.putExtra("bean", servicePlanBean);
        // NEW_TASK is required because the activity is started from the application rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 根据 product key 取得产品列表, 通过 callback 返回
     *
     * @param productKey product key
     * @param callback   purchase callback
     */
    public static void loadProducts(String productKey, PurchaseCallback callback) {
        // Observable.just(0) only triggers the chain; ProductPackageFunc ignores the value and
        // reports through the callback, so the subscriber has nothing to do with what it emits.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new ProductPackageFunc(productKey, callback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoreResultAction<>());
    }

    /**
     * 请求用户认证
     *
     * @param email    邮箱
     * @param password 密码
     */
    public static void authenticate(String email, String password) {
        // Does nothing if the payment library instance does not exist yet; AuthenticationCallback
        // only logs the outcome, so callers get no result from here.
        if (PaymentLibManager.getInstance() != null) {
            PaymentLibManager.getInstance().doAuthentication(email, password, new AuthenticationCallback());
        }
    }

    /**
     * 显示订阅界面
     *
     * @param productId   订阅的套餐id
     * @param productList 套餐列表
     */
    public static void startSubscriptionActivity(final String productId, final ArrayList<SubscriptionModel> productList) {
        // Same as startServicePlanActivity, but it opens SubscriptionActivity with a package check
        // id of 0.
        ServicePlanBean servicePlanBean = new ServicePlanBean(productId, productList, 0);
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), SubscriptionActivity.class);
        intent.putExtra("bean", servicePlanBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * get IAP product details by tier ids
     *
     * @param pidString  pid string
     * @param productIds tier ids
     * @param cb         purchase callback listener
     */
    public static void loadIapDetails(String pidString, List<Integer> productIds, final PurchaseCallback cb) {
        // A null or empty id list returns without calling the callback at all.
        if (productIds == null || productIds.size() == 0) {
            return;
        }
        LogContentBean logContentBean = new LogContentBean();
        // Only tiers of the "goo-vod" list are searched.
        List<TierBean> tierList = TierCache.getTierList("goo-vod");
        Map<String, Integer> pidTierMap = new HashMap<>();
        ArrayList<String> pidList = new ArrayList<>();
        if (tierList != null && tierList.size() > 0) {
            for (TierBean bean : tierList) {
                for (int i = 0; i < productIds.size(); i++) {
                    // On a match, the tier's product code becomes a pid that is mapped back to the
                    // tier id. pidList therefore follows the tier list's order, not the order of
                    // productIds.
                    if (bean.id == productIds.get(i)) {
                        Log.i("PurchaseDataUtil", "getIAPProductDetailList " + "tier " + bean.id + " " + bean.product_code);
                        pidTierMap.put(bean.product_code, bean.id);
                        logContentBean.title += " " + bean.product_code;
                        pidList.add(bean.product_code);
                        break;
                    }
                }
                // Stops scanning tiers once as many pids as requested ids are mapped; e.g. ids
                // [3,5] against tiers 1,3,5,7 stop after tier 5.
                if (pidTierMap.size() >= productIds.size()) {
                    break;
                }
            }
        }

        if (pidTierMap.size() > 0) {
            ProductDetailCallback checkAndGetIAPProductDetailCallback = new ProductDetailCallback(logContentBean, pidList, pidTierMap, pidString, cb);
            // Order: create the library instance, authenticate, then request details. The result
            // goes through IapProductDetailListener to ProductDetailCallback and on to
            // cb.onIapDetailMap.
            initPaymentLib();
            PurchaseDataUtil.authenticate(ParameterStore.getInstance().getUserName(), ParameterStore.getInstance().getPassword());
            PaymentLibManager.getInstance().getIAPProductDetail(pidList, new IapProductDetailListener(checkAndGetIAPProductDetailCallback));
        } else {
            // No tier matched any id, so the caller gets a null map rather than an empty one.
            cb.onIapDetailMap(null);
        }
    }

    /**
     * 显示订阅结果界面
     *
     * @param productId    订阅产品的ID
     * @param resultFlag   whether the subscription succeeded
     * @param packageCheck package check id
     */
    public static void startSubscribeResultActivity(final String productId, final boolean resultFlag, final int packageCheck) {
        // SubscribeResult carries the success flag, product id and package check id to
        // SubscribeResultActivity under the extra key "bean".
        SubscribeResult subscribeResult = new SubscribeResult(resultFlag, productId, packageCheck);
        Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(), SubscribeResultActivity.class);
        intent.putExtra("bean", subscribeResult);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /**
     * 初始化 PaymentLib, 返回是否已安装 Google Play
     */
    public static boolean initPaymentLib() {
        // Creates the library instance in the "PROD" environment on every call. The boolean only
        // reports whether Google Play is installed, and the callers in this class ignore it.
        if (MyApplication.getInstance().getApplicationContext() != null) {
            PaymentLibManager.createInstance(MyApplication.getInstance().getApplicationContext(), paymentPublicKey, "PROD");
            if (PaymentLibManager.getInstance().isGooglePlayInstalled(MyApplication.getInstance().getApplicationContext())) {
                Log.i("PurchaseDataUtil", "init success, version : " + PaymentLibManager.getVersion());
                return true;
            } else {
                Log.i("PurchaseDataUtil", "init fail, version : " + PaymentLibManager.getVersion());
                return false;
            }
        }
        // With no application context, no instance is created.
        return false;
    }

    /**
     * Called when the main screen closes. PurchaseDataUtil keeps no state of its own between
     * calls, so there is nothing to clear.
     */
    public static void clear() {
    }

    /**
     * Called when the main screen closes. The payment library keeps its token and billing setup
     * for the whole process (its receiver is registered on the application context), so nothing
     * is released here.
     */
    public static void release() {
    }

    /**
     * revoke authentication
     */
    public static void revokeAuthentication2() {
        // Needs an existing payment library instance; RevokeAuthenticationListener only logs the
        // result.
        PaymentLibManager.getInstance().revokeAuthentication(new RevokeAuthenticationListener());
    }

    /**
     * 获取当前可订阅及可购买的产品列表
     *
     * @param productKey product key
     * @param cb         purchase callback instance
     */
    public static void checkSupportedSubscriptions(String productKey, PurchaseCallback cb) {
        Log.i("PurchaseDataUtil", "checkAndGetSupList");
        if (productKey == null) {
            cb.onNoData();
        }
        // SupportedSubscriptionFunc builds the pid list on an io thread with a leading "88" or
        // "89" marker. SubscriptionCheckAction then uses that marker on the main thread to pick
        // the plan-list query or the recommend query.
        initPaymentLib();
        PurchaseDataUtil.authenticate(ParameterStore.getInstance().getUserName(), ParameterStore.getInstance().getPassword());
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new SupportedSubscriptionFunc(productKey))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionCheckAction(cb, productKey));
    }

    /**
     * Gives the language string sent with both subscription queries; any stored code outside 1 to
     * 5 falls back to "en_US", the same as 3.
     */
    public static String getLanguage() {
        String language;
        switch (ParameterStore.getInstance().getLanguage()) {
            case 1:
                language = "zh_Hans";
                break;
            case 2:
                language = "zh_Hant";
                break;
            case 3:
                language = "en_US";
                break;
            case 4:
                language = "vi";
                break;
            case 5:
                language = "th";
                break;
            default:
                language = "en_US";
                break;
        }
        Log.i("PurchaseDataUtil", "getLanguage " + language);
        return language;
    }
}
