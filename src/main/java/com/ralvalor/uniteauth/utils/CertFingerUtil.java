/*
 * Turns the first signing certificate of an installed package into a SHA-1 fingerprint string, or
 * null when that cannot be done.
 */
package com.ralvalor.uniteauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 应用签名证书指纹: 签名证书编码的 SHA1，大写十六进制，每两位以冒号分隔（如 "AB:CD:..."）
 */
public class CertFingerUtil {

    private static final String TAG = "CertFingerUtilTag";

    private CertFingerUtil() {
    }

    /**
     * 获取应用签名证书指纹，获取失败返回 null
     */
    public static String getCertFingerStr(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Missing signature data yields null, the same as a lookup failure.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Signature bytes are the encoded signing certificate.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // A colon goes before every byte but the first, so a 20-byte digest gives 20 pairs
                // and 19 colons.
                if (i > 0) {
                    sb.append(':');
                }
                // Masking with 0xff makes the signed byte 0..255, so byte -1 prints as FF.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, such as an unknown package name, is logged and becomes null.
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
