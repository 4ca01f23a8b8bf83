/*
 * Adjusts the activity window's brightness from a drag amount, keeping the percentages in static
 * fields shared by every instance. changeBrightness may run many times in one gesture, each call
 * measuring from the same baseline, and saveBrightness stores the window's value through
 * Parameters and ends the gesture.
 */
package com.base.weight;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.jalnotor.sdk.params.Parameters;

/**
 * 亮度
 */
public final class BrightnessController {

	private        Activity activity       = null;
	private static int      lastPercent    = 50;
	private static int      currentPercent = 50;
	private static boolean  valueChange;

	public BrightnessController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 亮度值保存
	 */
	public final void saveBrightness() {

		Parameters.setBrightness((int) (activity.getWindow().getAttributes().screenBrightness * 100f));

		//reset valueChange flag
		valueChange = false;
	}

	/**
	 * 亮度值变化
	 */
	public final void changeBrightness(float percentMove) {

		Log.i("BrightnessCtrl", "");

		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

		// The first call after loading or after saveBrightness takes currentPercent as the
		// baseline, so moves within a gesture don't pile up.
		if (!valueChange) {

			valueChange = true;
			lastPercent = currentPercent;
		}

		// Scales the move by 130 and clamps the result to 5..100. A baseline of 50 with a move of
		// 0.2 gives 76, which becomes window brightness 0.76. A move of -0.5 gives -15, which is
		// raised to 5.
		currentPercent = lastPercent + (int) (percentMove * 100 * 1.3);

		if (currentPercent > 100) {
			currentPercent = 100;
		} else if (currentPercent < 5) {
			currentPercent = 5;
		}

		float percent = (float) (currentPercent) / 100;

		Log.d("BrightnessCtrl",
		      "change()," +
		      "lastPercent = " + lastPercent +
		      " percentMove = " + percentMove +
		      " after move= " + currentPercent
		);

		layoutParams.screenBrightness = percent;

		activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 获取亮度值
	 */
	public final int getBrightness() {

		return (int) (activity.getWindow().getAttributes().screenBrightness * 100f);
	}


}
