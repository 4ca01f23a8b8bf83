/*
 * Screen size helpers. getNavigationBarHeight subtracts the usable display height from getMetrics
 * from the full physical height, which is read through getRealMetrics.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

final class DisplayUtil {
    /**
     * Height of the usable app area as reported by getMetrics, which can be smaller than the
     * physical screen height.
     */
    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Example: a real height of 1920 and a usable height of 1794 give 126 pixels.
     */
    public static int getNavigationBarHeight(Context ctx) {
        int h = getRealScreenSize(ctx)[1];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        return h - displayMetrics.heightPixels;
    }



    /**
     * getRealMetrics is looked up and called by reflection. If either step throws, the stack trace
     * is printed and both entries stay 0. Index 0 holds the width and index 1 the height.
     */
    private static int[] getRealScreenSize(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        int[] screenSize = new int[2];
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics",
                    DisplayMetrics.class).invoke(display, metrics);
            screenSize[0] = metrics.widthPixels;
            screenSize[1] = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;

    }

}
