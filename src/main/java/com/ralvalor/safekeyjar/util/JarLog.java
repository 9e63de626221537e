/*
 * Thin wrappers over android.util.Log at verbose, error and debug levels, using the tag
 * safeKeyJarLog unless one is given. The lowercase methods pass the message as it is, and the
 * uppercase ones prefix it with the calling method's name and "()  ".
 */
package com.ralvalor.safekeyjar.util;

import android.util.Log;

public class JarLog {
    //日志
    //定义日志标识
    final static String TAG = "safeKeyJarLog";
    //实现无栈追踪式打印日志
    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
    //有栈追踪打印日志
    public static void V(String msg) {
        // Index 3 skips the stack-walking frames and V itself, so a call from a method named load
        // logs "load()  msg"; a call through another wrapper adds a frame and names that wrapper
        // instead.
        Log.v(TAG, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }

    public static void V(String tag, String msg) {
        Log.v(tag, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }

    //无栈追踪输出错误日志
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
    //有栈追踪输出错误日志
    public static void E(String msg) {
        Log.e(TAG, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }
    //无栈追踪输出调试信息
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
	//有栈追踪输出调试信息
    public static void D(String msg) {
        Log.d(TAG, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }

    public static void D(String tag, String msg) {
        Log.d(tag, Thread.currentThread().getStackTrace()[3].getMethodName() + "()  " + msg);
    }
}
