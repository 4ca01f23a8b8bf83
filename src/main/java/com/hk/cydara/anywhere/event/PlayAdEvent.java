/*
 * Wraps one AdContentBean from the ads package, stored as the constructor receives it.
 */
package com.hk.cydara.anywhere.event;

import com.cydara.v3.sdk.ads.AdContentBean;

public class PlayAdEvent {

    public AdContentBean adContentBean ;

    public PlayAdEvent(AdContentBean adContentBean) {
        this.adContentBean = adContentBean ;
    }
}
