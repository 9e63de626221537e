/*
 * Wraps android.util.Log so a message is written only when its level is at or above the threshold
 * in LEVEL; one-argument overloads use the fixed tag, two-argument overloads use the caller's tag.
 */
package com.garbebex.utils;

import android.util.Log;

/**
 * 此Log类可以根据应用场景来决定是否开启Log
 */
public class WDLog {

    private static final String LOGTAG = "wdlog";
    /**
     * Threshold compared with each level constant: at 1 every call logs, while NOTHING (6) would
     * silence every method, since the highest check is against ERROR at 5.
     */
    private static int LEVEL = 1;
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    private static final int ERROR = 5;
    public static final int NOTHING = 6;

    public static void v(String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(LOGTAG, msg);
        }
    }

    public static void v(String tagname, String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(tagname, msg);
        }
    }

    public static void d(String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(LOGTAG, msg);
        }
    }

    public static void d(String tagname, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(tagname, msg);
        }
    }

    public static void i(String msg) {
        if (LEVEL <= INFO) {
            Log.i(LOGTAG, msg);
        }
    }

    public static void i(String tagname, String msg) {
        if (LEVEL <= INFO) {
            Log.i(tagname, msg);
        }
    }

    public static void w(String msg) {
        if (LEVEL <= WARN) {
            Log.w(LOGTAG, msg);
        }
    }

    public static void w(String tagname, String msg) {
        if (LEVEL <= WARN) {
            Log.w(tagname, msg);
        }
    }

    public static void e(String msg) {
        // Error messages pass whenever LEVEL is 5 or lower, so they are the last to be suppressed.
        if (LEVEL <= ERROR) {
            Log.e(LOGTAG, msg);
        }
    }

    public static void e(String tagname, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(tagname, msg);
        }
    }

}
