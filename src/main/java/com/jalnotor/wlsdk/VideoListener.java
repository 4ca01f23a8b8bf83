package com.jalnotor.wlsdk;

/**
 * Playback callbacks from the video player.
 */
public interface VideoListener {
	/**
	 * 视频大小
	 * @param width
	 * @param height
	 */
	void videoSize(int width, int height);
	
	void bufferChange(int msg);
	
	void uploadStart();

}
