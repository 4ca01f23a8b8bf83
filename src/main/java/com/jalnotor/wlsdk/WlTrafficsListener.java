package com.jalnotor.wlsdk;

/**
 * 直播流量回调
 */
public interface WlTrafficsListener {
	/**
	 * 流量变化的回调
	 * @param current
	 * @param total
	 */
	void change(long current, long total);
	/**
	 * 流量的速度
	 * @param up
	 * @param down
	 */
	void speed(int up, int down);
}
