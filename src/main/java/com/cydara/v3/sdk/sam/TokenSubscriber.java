package com.cydara.v3.sdk.sam;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * An empty input posts a TextResult with no text; check hasText().
 */
final class TokenSubscriber implements Action1 {
    @Override
    public void call(Object o) {
        String data = (String) o;
        // The token comes back as a quoted JSON string; strip the quotes.
        data = data.replaceAll("\"", "").trim();
        EventBus.getDefault().post(new TextResult(data));
    }
}
