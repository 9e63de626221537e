/*
 * Persists one token string per app id as a private app file and reads it back, naming each file
 * from the app id's hash code. putToken overwrites that file, while getToken returns the whole
 * file content as a string, or an empty string when the id is empty or the file cannot be read.
 * Both methods throw if the Context is null. I/O errors are printed and swallowed rather than
 * thrown.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于缓存token中的appid 和 token
 *
 */

public class AppIdTokenCacheUtils {

    /**
     * 缓存appId和token
     */
    public static void putToken(Context context, String appId, String token) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        // An empty app id or token writes nothing, so any token cached earlier for that id stays
        // on disk.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(token)) {
            return;
        }
        String fileName = converKey(appId);
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE creates the file or truncates an existing one, so the newest token
            // fully replaces the old one.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The token is encoded with the platform default charset, the same charset getToken
            // uses to decode it.
            outputStream.write(token.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取已缓存的token
     */
    public static String getToken(Context context, String appId) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        // An empty app id short-circuits to an empty string without touching the file system.
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        String fileName = converKey(appId);
        FileInputStream inputStream = null;
        try {
            StringBuilder builder = new StringBuilder();
            inputStream = context.openFileInput(fileName);
            byte[] bytes = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read reports end of stream, appending each decoded
            // chunk to the builder.
            while ((len = inputStream.read(bytes)) > 0) {
                builder.append(new String(bytes, 0, len));
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * converKey
     *
     * 讲key值经过hash处理为文件名
     */
    private static String converKey(String string) {
        // Concatenating the int hash turns it into a decimal string.
        String result = "";
        result += string.hashCode();
        // String.hashCode can be negative; the minus sign is swapped for an underscore, so a hash
        // of -123 becomes the file name _123.
        result = result.replace("-", "_");
        return result;
    }
}
