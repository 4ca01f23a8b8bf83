/*
 * Carries one int duration from the constructor and has no other state.
 */
package com.hk.cydara.anywhere.event;

/**
 * 延时清理广告缓存
 */
public class ClearAdCacheDuEvent {

    public int duration ;

    public ClearAdCacheDuEvent(int duration) {
        this.duration = duration ;
    }
}
