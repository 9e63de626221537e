package com.ralvalor.scservice.utils;

import android.content.Context;

/**
 * dp to pixel conversion by the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
