package com.hk.cydara.anywhere.main;

import android.widget.AbsSeekBar;

/**
 * Callbacks from the on-demand player controls to the screen that hosts them.
 */
public interface VodPlayerControlCallBack {

	void playerSelect();
	void playerPause();
	void playerMeun();
	void playerDevice();
	void playerNull();
	void playerChangeSerial(int itemIndex);

	/**
	 * 开始滑动进度条
	 * @param seekBar
	 */
	void seekbarStartTouch(AbsSeekBar seekBar);

	/**
	 * 滑动进度条过程中
	 * @param seekBar
	 * @param progress
	 */
	void seekTo(AbsSeekBar seekBar, int progress);

	/**
	 * 停止了滑动进度条
	 * @param seekBar
	 */
	void seekbarStopTouch(AbsSeekBar seekBar);

	/**
	 * 手指离开了屏幕
	 * @param seekBar
	 * @param progress
	 */
	void seekToStopTouch(AbsSeekBar seekBar, int progress);
}
