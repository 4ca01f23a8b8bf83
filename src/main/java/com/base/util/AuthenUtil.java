/*
 * Fetches two localized notice texts from AdManager rules and stores them in static Parameter
 * fields for later display. Each method emits a single value, runs the AdManager.getRule lookup on
 * an IO thread, then switches to the main thread to pick the content entry whose tip matches the
 * current language. When no entry matches, or the result carries no items, a string resource read
 * through SWToast's application context is stored instead. Both methods return at once and the
 * field is written later, so code reading it right after the call may still see the old value.
 */
package com.base.util;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdManager;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AuthenUtil {

    /**
     * 获取订阅鉴权提示信息
     */
    public static void getMessage() {
        // The emitted 0 only starts a single pass; the map step ignores it.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, AdResultBean>() {

                    @Override
                    public AdResultBean call(Integer integer) {
                        // The lookup runs on the IO scheduler, off the main thread, and its result
                        // may be null, which the checks below handle.
                        AdResultBean adResultBean = AdManager.getRule(0,0,100,"rule","subscribe");
                        return adResultBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdResultBean>() {
                    @Override
                    public void call(AdResultBean adResultBean) {
                        if(adResultBean != null
                                && adResultBean.adBean != null
                                && adResultBean.adBean.adItemBeanList != null
                                && adResultBean.adBean.adItemBeanList.size()>0){
                            AdItemBean adItemBean = adResultBean.adBean.adItemBeanList.get(0);
                            // If the first item exists but has no content, neither branch below
                            // runs and Parameter.authen_message keeps whatever value it had
                            // before.
                            if(adItemBean != null && adItemBean.content!= null && adItemBean.content.size()>0){
                                Map<String, AdContentBean> map = new HashMap<String, AdContentBean>();
                                for (int i = 0; i < adItemBean.content.size(); i++) {
                                    // Entries are keyed by tip, so a later duplicate replaces an
                                    // earlier one: with tips A, B, A the lookup for A returns the
                                    // third entry.
                                    map.put(adItemBean.content.get(i).tip, adItemBean.content.get(i));
                                }
                                // A match needs a tip exactly equal to the value
                                // Parameter.switchLang gives for the current language; otherwise
                                // the resource fallback is used.
                                AdContentBean adContentBean = map.get(Parameter.switchLang(ParameterManager.getInstance()
                                        .getLang()));
                                if(adContentBean != null){
                                    Parameter.authen_message = adContentBean.item;
                                }else{
                                    Parameter.authen_message = SWToast.getToast().getAppContext().getString(R.string.authen_notice);
                                }

                            }
                        }else{
                            Parameter.authen_message = SWToast.getToast().getAppContext().getString(R.string.authen_notice);
                        }
                    }
                });
    }

    /**
     * 获取无匹配订阅的提示信息
     */
    public static void getNoMatchListMessage() {
        // Same flow as getMessage, but with the purchase and notmatched rule, writing
        // Parameter.no_matchsub_list_message with its own fallback resource.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, AdResultBean>() {

                    @Override
                    public AdResultBean call(Integer integer) {
                        AdResultBean adResultBean = AdManager.getRule(0,0,100,"purchase","notmatched");
                        return adResultBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdResultBean>() {
                    @Override
                    public void call(AdResultBean adResultBean) {
                        if(adResultBean != null
                                && adResultBean.adBean != null
                                && adResultBean.adBean.adItemBeanList != null
                                && adResultBean.adBean.adItemBeanList.size()>0){
                            AdItemBean adItemBean = adResultBean.adBean.adItemBeanList.get(0);
                            // As above, an item with empty content leaves the field unchanged.
                            if(adItemBean != null && adItemBean.content!= null && adItemBean.content.size()>0){
                                Map<String, AdContentBean> map = new HashMap<String, AdContentBean>();
                                for (int i = 0; i < adItemBean.content.size(); i++) {
                                    map.put(adItemBean.content.get(i).tip, adItemBean.content.get(i));
                                }
                                AdContentBean adContentBean = map.get(Parameter.switchLang(ParameterManager.getInstance()
                                        .getLang()));
                                if(adContentBean != null){
                                    Parameter.no_matchsub_list_message = adContentBean.item;
                                }else{
                                    Parameter.no_matchsub_list_message = SWToast.getToast().getAppContext().getString(R.string.no_match_subscription_message);
                                }

                            }
                        }else{
                            Parameter.no_matchsub_list_message = SWToast.getToast().getAppContext().getString(R.string.no_match_subscription_message);
                        }
                    }
                });
    }
}
