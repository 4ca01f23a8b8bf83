/*
 * Requests trial-prompt ads and searches the first ad item's content list for the first entry
 * whose tip equals the current language code. It stores that entry's item in
 * ParameterManager.storeReferrer. It always returns null, so the static field is its only effect.
 * If the request fails, comes back empty, or no entry matches, storeReferrer keeps its previous
 * value.
 */
package com.hk.cydara.anywhere.main;

import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Func1;

final class TrialPromptFetcher implements Func1 {

        @Override
        public Object call(Object o) {
            AdResultBean adResultBean = AdService.requestAds(3, 0, null, null,
                    "rule", "trial_prompt", null, null);
            if (adResultBean != null
                    && adResultBean.success
                    && adResultBean.adBean != null
                    && adResultBean.adBean.adItemBeanList != null
                    && adResultBean.adBean.adItemBeanList.size() > 0) {
                if (adResultBean.adBean.adItemBeanList.get(0).content != null && adResultBean.adBean.adItemBeanList.get(0).content.size() > 0) {
                    for (int i = 0; i < adResultBean.adBean.adItemBeanList.get(0).content.size(); i++) {
                        // The comparison is an exact, case-sensitive equals of the language code
                        // against each entry's tip.
                        if (ParameterManager.getLanguageCode(ParameterManager.language).equals(
                                adResultBean.adBean.adItemBeanList.get(0).content.get(i).tip)) {
                            ParameterManager.storeReferrer = adResultBean.adBean.adItemBeanList.get(0).content.get(i).item;
                            // Only the first matching entry is used.
                            break;
                        }
                    }
                }
            }

            return null;
        }
    }
