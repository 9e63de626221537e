package com.ralvalor.chipunlock.util;

import android.text.TextUtils;

/**
 * 正则式校验工具类
 */
public class PatternUtils_aar {
    private static final String mobile_regex_str = "^1[23456789]{1}\\d{9}$";
    /**
     * True for a non-empty string matching the mobile number pattern.
     */
    public static boolean isMobileNo(String value){
        if(TextUtils.isEmpty(value)){
            return false;
        }
        return value.matches(mobile_regex_str);
    }
}
