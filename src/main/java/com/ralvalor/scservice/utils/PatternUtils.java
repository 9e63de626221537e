package com.ralvalor.scservice.utils;

import android.text.TextUtils;

public class PatternUtils {
    private static final String MOBILE_REGEX_STR = "^1[23456789]{1}\\d{9}$";
    /**
     * True for a non-empty string matching the mobile number pattern.
     */
    public static boolean isMobileNo(String mobiles){
        return !TextUtils.isEmpty(mobiles) && mobiles.matches(MOBILE_REGEX_STR);
    }

}
