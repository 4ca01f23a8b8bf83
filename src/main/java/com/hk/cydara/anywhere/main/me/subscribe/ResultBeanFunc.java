/*
 * Map step of a group load that ignores its input and returns the bean captured at construction,
 * so the placeholder emission becomes that group's SubscribeResultBean.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import rx.functions.Func1;

final class ResultBeanFunc implements Func1 {
    private final SubscribeExpandableAdapter adapter;
    private final SubscribeResultBean subscribeResultBean;

    ResultBeanFunc(SubscribeExpandableAdapter subscribeExpandableAdapter, SubscribeResultBean subscribeResultBean) {
        this.adapter = subscribeExpandableAdapter;
        this.subscribeResultBean = subscribeResultBean;
    }

    @Override
    public Object call(Object o) {
        return subscribeResultBean;
    }
}
