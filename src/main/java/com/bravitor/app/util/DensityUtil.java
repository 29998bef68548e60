/*
 * Reads the screen's width and height in pixels from the activity's display metrics and returns
 * them as a two-element array, width first.
 */
package com.bravitor.app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DensityUtil {

    /**
     * @return {屏幕宽度, 屏幕高度}，单位像素
     */
    public static int[] ScreenWidthAndHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
