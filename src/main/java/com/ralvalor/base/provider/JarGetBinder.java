/*
 * Client-side helper that asks an app's FunProvider, at authority <package>.funprovider, for a
 * named binder. It turns the reply into a (code, binder) pair: 0 with the binder on success, or an
 * error code with a null binder.
 */
package com.ralvalor.base.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;

public class JarGetBinder {

    public final static int ERROR_NO_SUCH_PROVIDER = -1;
    public final static int ERROR_NO_SUCH_METHOD = -2;
    public final static int ERROR_NO_BINDER = -3;

    /**
     * 获取专门的Binder.
     * <ul>
     * <li>如果调用JarGetBinder的函数之前没有在SDJar库中指定KEY，将返回错误值{@link #ERROR_NO_SUCH_METHOD}</li>
     * <li>如果无法获取到provider，将返回错误值{@link #ERROR_NO_SUCH_PROVIDER}</li>
     * </ul>
     *
     * @param context
     * @param binderName
     * @return 错误值
     */
    public static Pair<Integer, IBinder> getBinder(Context context, String binderName) {
        // Queries the calling app's own provider.
        return getBinder(context, context.getPackageName(), binderName);
    }

    /**
     * 获取专门的Binder.
     * <ul>
     * <li>如果调用JarGetBinder的函数之前没有在SDJar库中指定KEY，将返回错误值{@link #ERROR_NO_SUCH_METHOD}</li>
     * <li>如果无法获取到provider，将返回错误值{@link #ERROR_NO_SUCH_PROVIDER}</li>
     * </ul>
     *
     * @param context
     * @param packageName
     * @param binderName
     * @return 错误值
     */
    public static Pair<Integer, IBinder> getBinder(Context context, String packageName, String binderName) {
        Uri uri = Uri.parse("content://" + packageName + ".funprovider");
        ContentResolver resolver = context.getContentResolver();

        Bundle ret;
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider matches the
            // authority, and that case maps to ERROR_NO_SUCH_PROVIDER.
            ret = resolver.call(uri, KeyWords.KEY_METHOD_GetBinder, binderName, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return Pair.create(ERROR_NO_SUCH_PROVIDER, null);
        }

        if (ret == null) {
            return Pair.create(ERROR_NO_SUCH_METHOD, null);
        }

        // getInt yields 0 when the key is absent, so a reply without ret counts as success.
        // FunProvider's no-match reply carries ret -1 and becomes (-1, null).
        int retCode = ret.getInt(KeyWords.KEY_int_ret);
        if (retCode == 0) {
            return Pair.create(retCode, ret.getBinder(KeyWords.KEY_Binder_Binder));
        } else {
            return Pair.create(retCode, null);
        }
    }

}
