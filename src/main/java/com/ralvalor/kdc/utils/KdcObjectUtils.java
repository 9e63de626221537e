package com.ralvalor.kdc.utils;

import java.util.List;

public class KdcObjectUtils {

    /**
     * @return true for a null or empty list
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
