/*
 * Returns the current display width in pixels, read from the display metrics of the context's
 * resources.
 */
package com.ralvalor.chipcommon.utils;

import android.content.Context;

/**
 * 屏幕像素工具
 */
public class ScreenPixelUtils {

    /**
     * @return 屏幕宽度（像素）
     */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
