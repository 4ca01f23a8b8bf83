/*
 * Fetches product details for one group of subscriptions on a background thread and fills that
 * group's result list with the beans that pass the group's filter. The ordinal picks both the
 * source list and the result bean: 0 uses packageBeans and subscribedResult, 1 uses vodBeans and
 * vodResult, and 2 uses expiredBeans and expiredResult. The loadData and detail flags limit the
 * load to once per refresh, and SubscribeLoadFunc resets them when it rebuilds the groups.
 * GroupDataAction then passes the list to the view on the main thread.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;

import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import java.util.ArrayList;

import rx.functions.Func1;

final class GroupLoadFunc implements Func1 {

    @Override
    public final Object call(Object o) {
        SubscribeResultBean groupEntity;

        // Any ordinal other than 0, 1 or 2 falls to default and changes nothing, but null is still
        // returned, so the chain goes on to GroupDataAction.
        switch(groupOrdinal){
            default:
                break;

            case 0:
                // Returns at once if this group is already loading or loaded. The null is still
                // emitted, so GroupDataAction hands the view whatever list the result already
                // holds.
                if(collectionAdapter.activity.subscribedResult.loadData || collectionAdapter.activity.subscribedResult.detail){
                    return null;
                }
                // Set before the slow fetches so that a later call for the same group takes the
                // early return above. It is not cleared here; only SubscribeLoadFunc resets it.
                collectionAdapter.activity.subscribedResult.loadData = true;

                ArrayList<SubscribeBean> packageBeanList = new ArrayList<SubscribeBean>();
                packageBeanList.clear();

                //1. Get more product detail info.
                for (SubscribeBean bean : collectionAdapter.activity. packageBeans) {
                    // Only pid and mid are copied into a fresh ProductBean, which serves as the
                    // query for getProductDetailDefault.
                    ProductBean productbean2 = new ProductBean();
                    productbean2.pid = bean.pid;
                    productbean2.mid = bean.mid;
                    ProductBean productbean = ProductDataUtil2.getProductDetailDefault(productbean2);

                    // A null detail drops the bean from the group. Otherwise the detail is stored
                    // on the bean itself, where the item binders read it.
                    if(null != productbean){
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null != productbean ").toString());
                        bean.productBean = productbean;

                        // Group 0 keeps only beans whose fetched media_type is 88 or 89; others
                        // are logged and left out. For example, beans with a null detail,
                        // media_type 88 and media_type 5 give a list holding just the second bean.
                        if (productbean.media_type == 88 || productbean.media_type == 89) {
                            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: productbean.media_type == 88 || productbean.media_type == 89").toString());
                            packageBeanList.add(bean);
                        } else {
                            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: vod").toString());

                        }
                    } else {
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null == productbean").toString());
                    }
                }

                // 2. Fill the group with the loaded beans.
                collectionAdapter.activity.subscribedResult.detail = true;
                // The list is cleared and refilled in place, so the same result object that
                // SubscribeLoadFunc set as the group's header item now carries the new items.
                collectionAdapter.activity.subscribedResult.list.clear();
                groupEntity = collectionAdapter.activity.subscribedResult;
                groupEntity.list.addAll(packageBeanList);
                break;

            case 1:
                if(collectionAdapter.activity.vodResult.loadData || collectionAdapter.activity.vodResult.detail){
                    return null;
                }
                collectionAdapter.activity.vodResult.loadData = true;

                ArrayList<SubscribeBean> vodBeanList = new ArrayList<SubscribeBean>();

                //1. Get more product detail info.
                for (SubscribeBean bean : collectionAdapter.activity. vodBeans) {
                    ProductBean productbean2 = new ProductBean();
                    productbean2.pid = bean.pid;
                    productbean2.mid = bean.mid;
                    ProductBean productbean = ProductDataUtil2.getProductDetailDefault(productbean2);

                    if(null != productbean){
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null != productbean ").toString());
                        bean.productBean = productbean;

                        // This is the mirror of group 0: beans with media_type 88 or 89 are
                        // skipped and all others are kept.
                        if (productbean.media_type == 88 || productbean.media_type == 89) {
                            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: productbean.media_type == 88 || productbean.media_type == 89").toString());
                        } else {
                            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: vod").toString());
                            vodBeanList.add(bean);
                        }
                    } else {
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null == productbean").toString());
                    }
                }

                // 2. Fill the group with the loaded beans.
                collectionAdapter.activity.vodResult.detail = true;
                collectionAdapter.activity.vodResult.list.clear();
                groupEntity = collectionAdapter.activity.vodResult;
                groupEntity.list.addAll(vodBeanList);
                break;

            case 2:
                // Uses the same once-only guard as the other groups, driven by expiredResult's
                // flags.
                if(collectionAdapter.activity.expiredResult.loadData || collectionAdapter.activity.expiredResult.detail){
                    return null;
                }
                collectionAdapter.activity.expiredResult.loadData = true;

                ArrayList<SubscribeBean> expiredBeanList = new ArrayList<SubscribeBean>();

                //1. Get more product detail info.
                for (SubscribeBean bean : collectionAdapter.activity.expiredBeans) {
                    ProductBean productbean2 = new ProductBean();
                    productbean2.pid = bean.pid;
                    productbean2.mid = bean.mid;
                    ProductBean productbean = ProductDataUtil2.getProductDetailDefault(productbean2);

                    // Expired beans are not filtered by media_type; every bean whose detail was
                    // found is kept.
                    if(null != productbean){
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null != productbean ").toString());
                        bean.productBean = productbean;
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: status == 0 , expiry date!").toString());
                        expiredBeanList.add(bean);
                    } else {
                        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null == productbean").toString());
                    }
                }

                // 2. Fill the group with the loaded beans.
                collectionAdapter.activity.expiredResult.detail = true;
                collectionAdapter.activity.expiredResult.list.clear();
                groupEntity = collectionAdapter.activity.expiredResult;
                groupEntity.list.addAll(expiredBeanList);
                break;
        }

        // The mapped value is null on every path; the downstream action ignores it.
        return null;
    }

    final SubscribeCollectionCallbacks collectionAdapter;
    final int groupOrdinal;

    GroupLoadFunc(SubscribeCollectionCallbacks collectionadapter,
                    int i) {
        collectionAdapter = collectionadapter;
        groupOrdinal = i;
    }
}
