/*
 * Package and string checks for the multi-chip service. Only the fingerprint method goes beyond
 * one call: it hashes a package's first signing certificate with SHA-1 and prints the digest as
 * colon-joined uppercase hex pairs, or returns null when the lookup fails.
 */
package com.ralvalor.multichip.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 多芯片服务的工具方法
 */
public class FuncUtils {

    /**
     * 应用是否已安装
     */
    public static boolean isApkExist(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否只由字母和数字组成（非空）
     */
    public static boolean isLetterDigit(String str) {
        // matches needs the whole string to match, so "" and "ab-1" give false while "ab1" gives
        // true.
        return str != null && str.matches("^[a-zA-Z0-9]+$");
    }

    /**
     * 应用签名证书的SHA1指纹，形如 "B2:E0:...:0B"；获取失败时为null
     */
    public static String getCertFingerStr(Context context, String pkgName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only index 0 is hashed, even for a package signed with several certificates.
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // %02X gives two uppercase digits per byte; a 20-byte SHA-1 gives 20 pairs and 19
                // colons, 59 chars.
                sb.append(String.format("%02X", digest[i]));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
