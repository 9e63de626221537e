/*
 * Reads the night-mode bits of the current configuration's uiMode; only UI_MODE_NIGHT_YES counts
 * as dark, so an undefined mode reads as light.
 */
package com.ralvalor.scservice.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 判断通知栏背景是否为深色，用来选择通知文字颜色
 */
public class NotificationColorUtils {

    public boolean isDarkNotificationBar(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
