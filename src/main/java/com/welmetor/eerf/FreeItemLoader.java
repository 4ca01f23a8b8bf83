/*
 * Rx mapping step that turns the drama id, passed in as a String, into its item detail, always
 * requesting the zh-hant language.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;

import rx.functions.Func1;

final class FreeItemLoader implements Func1 {
    final DramaPlayerListener listener;

    FreeItemLoader(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final Object call(Object aObj) {
        return FreeDataUtil.getPlayItemDetail((String) aObj, "zh-hant");
    }
}
