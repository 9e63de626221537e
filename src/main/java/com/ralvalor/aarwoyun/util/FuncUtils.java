/*
 * Checks mainland China mobile numbers and opens this app's system settings page.
 */
package com.ralvalor.aarwoyun.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验与跳转应用设置
 */
public class FuncUtils {

    /** 中国大陆手机号: 1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private FuncUtils() {
    }

    public static boolean isPhone(String phone) {
        // Null or empty input returns false; "13812345678" matches, while "12812345678" fails on
        // its second digit.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 打开本应用的详情设置页，以便手动授予权限
     */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI naming this app, so settings opens its details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
