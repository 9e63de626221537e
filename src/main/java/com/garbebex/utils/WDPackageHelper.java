/*
 * Supplies the caller identity values and the device gate used when requesting a token.
 * getCertificateSHA1Fingerprint parses the app's first signing certificate as X.509 and turns a
 * fixed 256-byte slice of its encoded public key into a 512-character lowercase hex string through
 * byte2HexFormatted. checkSupport combines the manufacturer, system-property and hardware checks,
 * and all three must pass.
 */
package com.garbebex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 获取当前应用包名和指纹
 */
public class WDPackageHelper {

    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Flag 0 suffices because only the name is read; a NameNotFoundException leaves the
            // result null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();
        WDLog.i("包名：" + packageName);
        // GET_SIGNATURES fills packageInfo.signatures; only the first entry is used below.
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        byte[] cutI = new byte[256];
        try {
            c = (X509Certificate) cf.generateCertificate(input);
            byte[] koutb = c.getPublicKey().getEncoded();
            // The slice starts koutbLength - 261 bytes in: for a 294-byte encoding the copy starts
            // at index 33. Encodings shorter than 261 bytes make arraycopy throw
            // IndexOutOfBoundsException, which this catch does not handle.
            int koutbLength = koutb.length;
            // 截取公钥编码末尾6字节之前的256字节
            System.arraycopy(koutb, koutbLength - 6 - 255, cutI, 0, 256);

        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // The 256 bytes give 767 characters with separators; removing the colons and lowercasing
        // leaves 512 hex digits.
        String hexString = byte2HexFormatted(cutI);
        hexString = hexString.replaceAll(":", "");
        hexString = hexString.toLowerCase();
        return hexString;
    }

    /**
     * 将指定byte数组转换成16进制字符串
     */
    private static String byte2HexFormatted(byte[] b) {
        StringBuilder hs = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // toHexString sign-extends negative bytes: -128 gives "ffffff80", trimmed to its last
            // two characters "80"; 5 gives "5", padded to "05".
            String sTemp = Integer.toHexString(b[i]);
            int length = sTemp.length();
            if (length == 1) {
                sTemp = "0" + sTemp;
            }
            if (length > 2) {
                sTemp = sTemp.substring(length - 2, length);
            }
            hs.append(sTemp.toUpperCase());
            if (i < b.length - 1) {
                hs.append(':');
            }
        }
        return hs.toString();
    }

    public static boolean checkSupport(){

        // Checks run in order and stop at the first failure; each failure logs the same message
        // and returns false.
        if(checkManufacturer()) {
            if(checkEMUI()) {
                if(checkCpuVersion()) {
                    return true;
                } else {
                    WDLog.e("check phone info failed , the phone is not suppord");
                    return false;
                }
            } else {
                WDLog.e("check phone info failed , the phone is not suppord");
                return false;
            }
        } else {
            WDLog.e("check phone info failed , the phone is not suppord");
            return false;
        }
    }

    public static boolean checkEMUI() {
        String emui = "";
        try{
            Class<?> sysProcClass = Class.forName("android.os.SystemProperties");
            // The static get method is invoked reflectively, so the receiver argument is ignored;
            // any exception, such as a missing class or method, treats the device as supported.
            emui = (String) sysProcClass.getDeclaredMethod("get", String.class).invoke(sysProcClass , "ro.build.version.emui");
            WDLog.i("EMUI info : " + emui);
        }catch(Exception e){
            WDLog.i("EMUI info : get EMUI version failed !");
            e.printStackTrace();
            return true;
        }

        // substring(10) drops the first 10 characters, the marker's length when it begins the
        // value. The marker followed by "9.1.0" gives major 9 and returns true, while major 5
        // returns false. A value without the marker, including an empty one, returns true.
        int pos = emui.indexOf("EmotionUI_");
        if(-1 != pos) {
            String emui_version = emui.substring(10);
            String[] emui_versions = emui_version.split("\\.");
            if((null != emui_versions) && (Integer.parseInt(emui_versions[0]) < 8)) {
                return false;
            } else
                return true;
        } else
            return true;
    }

    public static boolean checkManufacturer() {

        String manufacturer = Build.MANUFACTURER;
        WDLog.i("manufacturer info ：" + manufacturer);
        // contains is case-sensitive, so the manufacturer string must hold the uppercase text
        // exactly as written.
        if(manufacturer.contains("HUAWEI")) {
            return true;
        } else {
            WDLog.e("manufacturer info ：" + manufacturer);
            return false;
        }
    }

    public static boolean checkCpuVersion() {
        String hardware = Build.HARDWARE;
        WDLog.i("cpu info ：" + hardware);

        // Substring match on Build.HARDWARE: any of the four listed fragments anywhere in the
        // value passes.
        if(hardware.contains("990") || hardware.contains("980")
                || hardware.contains("970") || hardware.contains("3660")) {
            return true;

        } else {
            WDLog.e("cpu info ：" + hardware);
            return false;
        }


    }
}
