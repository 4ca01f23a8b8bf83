package com.cydara.v3.sdk.purchase;

import com.sollania.tvbaw.paymentlib.model.IAPProductDetail;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * customized purchase callback class
 */
public abstract class PurchaseCallback {
    /**
     * 查詢出錯
     */
    public void onError() {
    }

    /**
     * 查詢是否訂閱, 套餐無數據
     */
    public void onNoData() {
    }

    /**
     * 套餐訂閱, 全部可訂閱包月套餐Bean
     *
     * @param subscriptionList 可訂閱包月套餐Bean
     */
    public void onSubscriptionList(String productId, int packageCheckId, ArrayList<SubscriptionModel> subscriptionList) {
    }

    /**
     * 道具購買, 全部可購買商品Bean
     *
     * @param iapProductDetailList 商品詳情Bean
     */
    public void onIapDetails(ArrayList<IAPProductDetail> iapProductDetailList) {
    }

    /**
     * products
     *
     * @param productList products list
     */
    public void onProducts(List<ProductBean> productList) {
    }

    /**
     * iap details {tier#, iap detatils}
     *
     * @param iapDetailMap iap details map
     */
    public void onIapDetailMap(Map<Integer, IAPProductDetail> iapDetailMap) {
    }
}
