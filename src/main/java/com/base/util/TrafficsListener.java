package com.base.util;

/**
 * 带宽监听: bytes received and sent in the last second, -1 where not supported.
 */
public interface TrafficsListener {
    void change(long rxSpeed, long txSpeed);
}
