/*
 * Wraps the ProductItem array that ProductByPidRequest delivers. It offers index access, lookup by
 * product id, and filters on the items' string flags.
 */
package com.sollania.tvbaw.paymentlib.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductListResponse {
    public ArrayList<ProductItem> products;

    /**
     * The array is copied into a new ArrayList, so this list is resizable and independent of the
     * array. A null array throws.
     */
    public ProductListResponse(ProductItem[] productArray) {
        products = new ArrayList<>(Arrays.asList(productArray));
    }

    /**
     * An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public ProductItem getProduct(int index) {
        return products.get(index);
    }

    /**
     * Scans in order and returns the first match, or null when none matches. TextUtils.equals
     * treats two nulls as equal, so a null id matches the first item whose productId is null.
     */
    public ProductItem findByProductId(String productId) {
        for (ProductItem productItem : products) {
            if (TextUtils.equals(productItem.productId, productId)) {
                return productItem;
            }
        }

        return null;
    }

    /**
     * Applies the same filter as getMatchedProductList. Each call returns a fresh list in the
     * original order, and an item with a null matched flag throws.
     */
    public ArrayList<ProductItem> getMatchedProducts() {
        ArrayList<ProductItem> _products = new ArrayList<>();
        for (ProductItem productItem : products) {
            if (productItem.isMatched()) {
                _products.add(productItem);
            }
        }

        return _products;
    }

    public ArrayList<ProductItem> getMatchedProductList() {
        ArrayList<ProductItem> matchedProducts = new ArrayList<>();
        for (ProductItem productItem : products) {
            if (productItem.isMatched()) {
                matchedProducts.add(productItem);
            }
        }

        return matchedProducts;
    }

    /**
     * Keeps items whose recommended is exactly "true". An item with a null recommended flag makes
     * the whole call throw.
     */
    public ArrayList<ProductItem> getRecommendedProducts() {
        ArrayList<ProductItem> recommendedProducts = new ArrayList<>();
        for (ProductItem productItem : products) {
            if (productItem.isRecommended()) {
                recommendedProducts.add(productItem);
            }
        }

        return recommendedProducts;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect later lookups and
     * filters.
     */
    public ArrayList<ProductItem> getProducts() {
        return products;
    }
}
