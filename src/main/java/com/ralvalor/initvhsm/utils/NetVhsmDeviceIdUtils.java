/*
 * Derives a device id by reading the encrypted IMEI config file and decrypting it with a key built
 * from the Android ID. When no IMEI can be obtained, it falls back to the Android ID itself.
 * getDecIMEI(ctx, androidId) drives the path from NetVhsmFileUtil through FileUtil.readFile to
 * getDecodeIMEI, and returns a status code with the string.
 */
package com.ralvalor.initvhsm.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

import java.io.File;
import java.util.Arrays;

public class NetVhsmDeviceIdUtils {

    public static String getDevId(Context ctx){
        String androidId = getAndroidID(ctx);
        Pair<Integer, String> temp = getDecIMEI(ctx, androidId);
        // A missing file, a read failure or a decryption failure all leave second null, so the
        // Android ID is used instead.
        if(temp.second == null){
            return androidId;
        }
        return temp.second;
    }


    /**
     * 获取已解密的imei
     */
    public static String getDecIMEI(Context ctx) {
        return getDecIMEI(ctx, getAndroidID(ctx)).second;
    }

    /**
     * 获取android id
     * @param ctx 上下文
     * @return android id
     */
    public static String getAndroidID(Context ctx){
        return Settings.System.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取已解密的imei
     */
    public static Pair<Integer, String> getDecIMEI(Context ctx, String androidId) {

        // Null here means the config directory could not be created.
        File imeiFile = NetVhsmFileUtil.getIMEICfgFile(ctx);
        if (imeiFile == null) {
            Log.e("VhsmInit", "config create fail");
            return Pair.create(-10010, null);
        }
        if (!imeiFile.exists()) {
            return Pair.create(-10010, null);
        }

        Pair<Integer, byte[]> imeiCont = FileUtil.readFile(imeiFile);
        // A null byte array with status 0 also counts as no content and is returned with status 0.
        if (imeiCont.first != 0 || imeiCont.second == null) {
            return Pair.create(imeiCont.first, null);
        }
        // Status is 0 even when decryption fails; the string is then null.
        String imei = getDecodeIMEI(androidId, imeiCont.second);
        return Pair.create(0, imei);
    }

    /**
     * 解密imei
     */
    private static String getDecodeIMEI(String androidId, byte[] content) {
        // 取前16个字节
        byte[] key = new byte[16];
        // The key is the first 16 bytes of the Android ID, zero-filled when shorter, so "abc"
        // becomes 'a', 'b', 'c' followed by 13 zero bytes.
        Arrays.fill(key, (byte) 0);
        if (androidId.length() < 16) {
            System.arraycopy(androidId.getBytes(), 0, key, 0, androidId
                    .length());
        } else {
            System.arraycopy(androidId.getBytes(), 0, key, 0, 16);
        }

        byte[] aString = new byte[content.length];
        int ret = XDJACrypto.getInstance().SM4New(key,
                0, content,
                content.length, aString, null);
        if (ret != 0)
            return null;

        // The plaintext is cut at its first zero byte before being turned into a string with the
        // default charset.
        aString = dataUnfill(aString);
        return new String(aString);
    }

    /**
     * 去填字节
     *
     * @param data 待去填字节数据
     * @return 去填数据
     */
    private static byte[] dataUnfill(byte[] data) {
        int dataLen = data.length;
        int result;
        for (int i = 0; i < dataLen; i++) {
            // Keeps only the bytes before the first zero, so {0x31, 0x32, 0x00, 0x00} gives {0x31,
            // 0x32}; data with no zero byte is returned unchanged.
            if (data[i] == 0x00) {
                result = i;
                byte[] srcData = new byte[result];
                System.arraycopy(data, 0, srcData, 0, srcData.length);
                return srcData;
            }
        }
        return data;
    }
    /**
     * Checks a permission for the current process id and uid and returns the
     * Context.checkPermission result; a null name throws IllegalArgumentException before Context
     * is reached.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

}
