package com.base.util;

/**
 * 带宽监听
 *
 */
public interface TrafficListener {
    /**
     * 带宽监听回调函数
     * @param speed 每秒接收字节数, 不支持时为-1
     */
    void onSpeedUpdate(long speed);
}
