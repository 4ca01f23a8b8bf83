/*
 * A marker event without fields; only its class sets it apart.
 */
package com.hk.cydara.anywhere.event;

/**
 * 刷新数据事件
 */
public class FreshDataEvent {

    public FreshDataEvent() {
    }
}
