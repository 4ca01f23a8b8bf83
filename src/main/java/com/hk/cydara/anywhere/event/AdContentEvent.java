/*
 * Carries one ad content bean as an event payload, set once by the constructor.
 */
package com.hk.cydara.anywhere.event;

import com.cydara.v3.sdk.ads.AdContentBean;

/**
 * 广告事件
 */
public final class AdContentEvent {
    public AdContentBean adContent;

    public AdContentEvent(AdContentBean adContent) {
        this.adContent = adContent;
    }
}
