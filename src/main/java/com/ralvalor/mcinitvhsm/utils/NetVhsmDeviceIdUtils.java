package com.ralvalor.mcinitvhsm.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import com.ralvalor.crypto.XDJACrypto;

import java.io.File;
import java.util.Arrays;

/**
 * Android获取设备信息的工具类
 *
 */

public class NetVhsmDeviceIdUtils {

    /**
     * 获取设备的唯一标识 ID
     *
     * @param context 请传Application级别的Context
     * @return IMEI，如果获取不到就返回androidID
     */
    public static String getDevId(Context context) {

        String androidID = getAndroidID(context);

        Pair<Integer, String> decIMEI = getDecIMEI(context, androidID);

        if (decIMEI.second == null) {

            //如果没有成功，就获取androidID
            return androidID;
        }

        return decIMEI.second;

    }

    public static String getDecIMEI(Context context) {
        String androidID = getAndroidID(context);
        return getDecIMEI(context, androidID).second;
    }

    public static String getAndroidID(Context context) {
        String androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidID;
    }

    /**
     * 获取已经解密的IMEI
     *
     * @param defaultID 作为解密密钥的ID：按顺序拷贝到16字节的buffer，长度不足16则剩余空间填0，
     *                  长度大于16则只取前16位；用该buffer对vhsm.cfg文件的内容做SM4解密，得到IMEI
     * @return 第一个是返回码，第二个是解密后的IMEI
     */
    public static Pair<Integer, String> getDecIMEI(Context context, String defaultID) {
        File imeiCfgFile = NetVhsmFileUtil.getIMEICfgFile(context);
        if (imeiCfgFile == null) {
            Log.e("VhsmInit", "config create fail");
            return Pair.create(-10010, null);
        }
        if (!imeiCfgFile.exists()) {
            return Pair.create(-10010, null);
        }

        Pair<Integer, byte[]> readRes = FileUtil.readFile(imeiCfgFile);
        if (readRes.first != 0 || readRes.second == null) {

            return Pair.create(readRes.first, null);
        }

        String imei = getDecodeIMEI(defaultID, readRes.second);

        if (imei == null) {
            return Pair.create(0, null);
        }
        return Pair.create(0, imei);

    }

    private static String getDecodeIMEI(String androidID, byte[] encIMEI) {

        byte[] buffer = new byte[16];
        Arrays.fill(buffer, (byte) 0);
        if (androidID.length() < 16) {
            System.arraycopy(androidID.getBytes(), 0, buffer, 0, androidID.length());
        } else {
            System.arraycopy(androidID.getBytes(), 0, buffer, 0, 16);
        }

        byte[] IMEI = new byte[encIMEI.length];

        int retCode = XDJACrypto.getInstance().
                SM4New(buffer, 0, encIMEI, encIMEI.length, IMEI, null);

        if (retCode != 0) {
            return null;
        }

        return new String(dataUnfill(IMEI));
    }


    /**
     * 去掉00填充的数据
     *
     * @param data 需要去掉填充数据的源数据
     * @return 去掉填充的数据
     */
    private static byte[] dataUnfill(byte[] data) {
        // 第一个0字节及其后的数据视为填充
        int index = -1;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                index = i;
                break;
            }
        }

        if (index == -1) { //没有填充
            return data;
        }
        byte[] result = new byte[index];
        System.arraycopy(data, 0, result, 0, result.length);

        return result;
    }

    /**
     * Returns {@link android.content.pm.PackageManager#PERMISSION_GRANTED} if the provided
     * <var>permission</var> is allowed for the current process and user ID, or
     * {@link android.content.pm.PackageManager#PERMISSION_DENIED} if it is not.
     *
     * @param permission The name of the permission being checked.
     * @return {@link android.content.pm.PackageManager#PERMISSION_GRANTED} if the
     * permission is granted, or {@link android.content.pm.PackageManager#PERMISSION_DENIED} if it is not.
     * @throws IllegalArgumentException if the permission is null
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }


}
