/*
 * Has no fields, so its type alone is the whole message.
 */
package com.hk.cydara.anywhere.event;

// 负责清理广告缓存
public class ClearAdcacheEvent {

    public ClearAdcacheEvent() {}
}
