/*
 * Event that carries the customer token from TokenSubscriber. hasText is false when the text is
 * null or empty.
 */
package com.cydara.v3.sdk.sam;

import android.text.TextUtils;

public final class TextResult {
    public String text;

    public TextResult(String text) {
        this.text = text;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }
}
