/*
 * Worker loop behind MyPurchaseUtils that writes that class's static caches directly. After one
 * successful pass it leaves the thread and keeps mRunning true. A failed media fetch restarts the
 * whole pass, so the subscription list is fetched again too.
 */
package com.base.mypurchase;

import com.base.util.SWToast;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SubscribeBean;

import java.util.ArrayList;

/*
 * 获取订购列表及对应的包月节目，成功后通过主线程Handler通知监听者
 */
class PackageListRunnable implements Runnable{
	
	@Override
	public void run() {
		/*1、获取订购列表，失败则1秒后重试。
				2、进行批量获取包月节目的媒体列表，失败则1秒后重试
				3、通知
		*/
		while (MyPurchaseUtils.mRunning) {
			ArrayList<SubscribeBean> subList = SoapClient.getSubscribeList(Parameter.getUser(), 1, 0, 12);
			if (subList == null) {
				MyPurchaseUtils.sleep(1000);
				continue;
			} else {
				MyPurchaseUtils.mSubList = subList;
			}
			// Re-checking after each network call lets a cleared flag stop the worker before the
			// next request or notification.
			if (!MyPurchaseUtils.mRunning) {
				return;
			}
			// 拼接成 ["id1","id2",...] 格式
			String ids = "";
			String id = "";
			// Example: service ids a and b build "a","b", with a trailing comma that is cut off,
			// giving ["a","b"]; no subscriptions give [].
			for (int i = 0; i < MyPurchaseUtils.mSubList.size(); i++) {
				id = MyPurchaseUtils.mSubList.get(i).getService_id();
				id ="\"" + id +"\",";
				ids+=id;
			}
			if (ids.length()>0) {
				 ids = ids.substring(0, ids.length() - 1);
			}	
			ids = "[" + ids + "]";
			MediaListBean packageMediaList = MyPurchaseUtils.getBatchMediaList(ids, Parameter.getLanguage());
			if (packageMediaList == null) {
				MyPurchaseUtils.sleep(1000);
				continue;
			} else {
				MyPurchaseUtils.mPackageMediaList = packageMediaList.getList(); 
			}
			if (!MyPurchaseUtils.mRunning) {
				return;
			}		
			// Posting moves the listener callbacks onto the SWToast handler's thread.
			SWToast.getToast().getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					MyPurchaseUtils.notifyPackageListDone();
				}
			});
			break;
		}
	}

}
