/*
 * Method names and Bundle keys of the call() protocol between FunProvider and the Jar helpers.
 * Both sides must use identical strings, even when they are compiled into different apps.
 */
package com.ralvalor.base.provider;

/**
 * 在JarGetBinder, JarSetBinder, FunProvider中注意同步
 */

class KeyWords {
    final static String KEY_METHOD_GetBinder = "GetBinder";
    final static String KEY_METHOD_LoadBinder = "LoadBinder";

    final static String KEY_METHOD_SetBinder = "SetBinder";
    final static String KEY_String_binderName = "binderName";
    final static String KEY_Binder_Binder = "Binder";

    final static String KEY_int_ret = "ret";

}
