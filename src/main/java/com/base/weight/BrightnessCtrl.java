/*
 * Changes the activity window's brightness in steps from gesture movement, keeping the level
 * between 5 and 100 percent, and saves the window's current level to Parameter when the gesture
 * ends. The working level is static, so it is shared by every instance and carried over from one
 * to the next.
 */
package com.base.weight;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import com.jalnotor.sdk.param.Parameter;

/**
 * 控制亮度的工具类
 */

public class BrightnessCtrl {

    private final static String TAG = "BrightnessCtrl";
    private static final int B_MAX = 100;
    private static final int B_MIN = 5;
    private static int current = 50;
    private Activity mActivity = null;

    public BrightnessCtrl(Activity activity) {
        mActivity = activity;
    }

    public void stopMove() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        Parameter.setPlayerBrightness((int) (lp.screenBrightness * 100.0F));
    }

    /**
     * 这个是动作过程中的处理，移动比例换算为亮度变化后限制在5到100之间。
     */
    public void change(float percentMove) {
        Log.i(TAG, "");
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        // The cast binds before the division, so a move of 0.5 gives 50/20 = 2 steps up, and any
        // move smaller than 0.2 in size gives 0.
        current += (int) (percentMove * 100) / 20;

        if (current > 100) {
            current = 100;
        } else if (current < 5) {
            current = 5;
        }

        Log.d(TAG, "change(), percentMove = " + percentMove + " after move= " + (int) (lp.screenBrightness * 100) + " ----> " + current);

        lp.screenBrightness = ((float) current) / 100;

        mActivity.getWindow().setAttributes(lp);
    }

    public int getBrightNess() {
        return (int) (mActivity.getWindow().getAttributes().screenBrightness * 100);
    }
}
