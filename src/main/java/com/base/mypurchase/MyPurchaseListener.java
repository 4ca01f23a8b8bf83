/*
 * Callback that receives the fetched package media list, given the shared cached list itself
 * rather than a copy.
 */
package com.base.mypurchase;

import com.jalnotor.sdk.media.MediaBean;

import java.util.List;

public interface MyPurchaseListener {
	public void packageMediaListDone(List<MediaBean> list);
}
