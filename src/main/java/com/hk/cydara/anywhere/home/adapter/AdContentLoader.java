/*
 * Background mapping step for the home banner. It requests ads at most once while adResult stays
 * set, and turns the first ad item's content into a list of item strings. On the way it refills
 * adapter.adContents with AdManager's filtered content for that item, which banner clicks later
 * index.
 */
package com.hk.cydara.anywhere.home.adapter;

import com.base.util.AdManager;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdContentLoader implements Func1 {
    final HomeAdapter adapter;

    AdContentLoader(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    private List<String> loadContentItems() {
        try {
            if (adapter.adResult == null)
                adapter.adResult = AdService.requestAds(2, 0, "hot", "top", null,
                        null, null, null);
            if (adapter.adResult != null && adapter.adResult.adBean != null &&
                    adapter.adResult.adBean.adItemBeanList != null &&
                    adapter.adResult.adBean.adItemBeanList.size() > 0 &&
                    adapter.adResult.adBean.adItemBeanList.get(0).content != null) {
                List<String> items = new ArrayList();
                adapter.adContents = new ArrayList();
                adapter.adContents.addAll(AdManager.filterAdContents(adapter.adResult
                        .adBean.adItemBeanList.get(0)));
                for (AdContentBean bean : adapter.adResult.adBean.adItemBeanList.get(0).content) {
                    items.add(bean.item);
                }

                return items;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null comes back when any link in the checked chain is missing, the item list is empty,
        // or an exception is thrown, and BannerLoadedAction then builds nothing.
        return null;
    }

    @Override
    public final Object call(Object obj) {
        return loadContentItems();
    }
}
