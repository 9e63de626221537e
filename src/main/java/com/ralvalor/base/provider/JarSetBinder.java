/*
 * Client-side helper that registers a binder under a name in an app's FunProvider through the
 * SetBinder call. It returns the provider's code or a local error.
 */
package com.ralvalor.base.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

/**
 * 给FunProvider提供数据
 */
public class JarSetBinder {
    public final static int ERROR_NO_SUCH_PROVIDER = -1;
    public final static int ERROR_NO_SUCH_METHOD = -2;
    public final static int ERROR_NO_BINDER = -3;

    /**
     * 设置专门的Binder.
     * <ul>
     * <li>如果调用JarSetBinder的函数之前没有在SDJar库中指定KEY，将返回错误值{@link #ERROR_NO_SUCH_METHOD}</li>
     * <li>如果无法获取到provider，将返回错误值{@link #ERROR_NO_SUCH_PROVIDER}</li>
     * </ul>
     *
     * @param context
     * @param packageName
     * @return 错误值
     */
    public static int setBinder(Context context, String packageName, String binderName, Binder binder) {
        Uri uri = Uri.parse("content://" + packageName + ".funprovider");
        ContentResolver resolver = context.getContentResolver();

        Bundle arg = new Bundle();
        arg.putString(KeyWords.KEY_String_binderName, binderName);
        arg.putBinder(KeyWords.KEY_Binder_Binder, binder);

        Bundle ret;
        try {
            // The provider's SetBinder path does not read arg; the name travels in the extras.
            ret = resolver.call(uri, KeyWords.KEY_METHOD_SetBinder, "", arg);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return ERROR_NO_SUCH_PROVIDER;
        }

        // FunProvider answers null when the caller's signature differs, the name is empty or the
        // binder is null, and each of these becomes ERROR_NO_SUCH_METHOD here.
        if (ret == null) {
            return ERROR_NO_SUCH_METHOD;
        }

        // 0 means success; a reply missing the ret key also reads as 0.
        return ret.getInt(KeyWords.KEY_int_ret);
    }

}
