package com.hk.cydara.anywhere.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.cydara.v3.sdk.parameter.ParameterManager;

/**
 * Screen sizes in pixels. A landscape tablet (isTablet with enabledFlag off) shows its content in a
 * column of two thirds of the screen width, beside a side list.
 */
public class ScreenUtils {

    /** Last size read by updateScreenSize, in the orientation of that moment. */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display, system bars included (full screen players). */
    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** The longer side: the width the screen has in landscape. */
    public static int getScreenWidthLandscape(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getFullScreenWidth(Context context) {
        return getScreenWidthLandscape(context);
    }

    /** The shorter side: the width the screen has in portrait. */
    public static int getPortraitWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /** The content column of a landscape tablet. */
    public static int getTabletWidth(Context context) {
        return getScreenWidth(context) * 2 / 3;
    }

    /** Width of the content (and of the small player): the tablet column, else the screen. */
    public static int getContentWidth(Context context) {
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            return getTabletWidth(context);
        }
        return getScreenWidth(context);
    }

    public static int getSmallScreenWidth(Context context) {
        return getContentWidth(context);
    }

    public static void updateScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** A tablet follows its orientation (enabledFlag = portrait); a phone keeps its own setting. */
    public static void updateOrientation(Activity activity) {
        if (ParameterManager.isTablet) {
            ParameterManager.enabledFlag = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        }
    }
}
