/*
 * Converts dp to whole pixels, adding 0.5 before truncation so the result rounds: 3 dp at density
 * 1.5 gives 4.5 + 0.5 = 5.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
