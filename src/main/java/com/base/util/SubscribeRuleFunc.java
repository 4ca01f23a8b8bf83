/*
 * Requests ads for the rule and subscribe parameters and returns the service's result to the next
 * step.
 */
package com.base.util;

import com.cydara.v3.sdk.ads.AdService;

import rx.functions.Func1;

final class SubscribeRuleFunc implements Func1 {
    SubscribeRuleFunc() {
    }

    @Override
    public final Object call(Object obj) {
        return AdService.requestAdsByParam("rule", "subscribe");
    }
}
