/*
 * Null-safe negation of TextUtils.isEmpty: false for null or "".
 */
package com.ralvalor.nfcoperate.util;

import android.text.TextUtils;

/**
 * string util
 */
public class StringUtil {
    public static boolean isNotEmpty(String str){
        return !TextUtils.isEmpty(str);
    }
}
