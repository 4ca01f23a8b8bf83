/*
 * Callback for the media list: a tap on a row's root reports the product, and a tap on its check
 * box reports the product's media id.
 */
package com.hk.cydara.anywhere.main;

import com.cydara.v3.sdk.bps.product.ProductBean;

public interface MediaActionListener {

	abstract void onProductSelected(ProductBean product);

	void onMediaIdSelected(String mid);
}
