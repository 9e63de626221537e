/*
 * Compares Android app signing identities through PackageManager. compareSign loads both packages
 * with their signatures, parses the first certificate of each as X.509 and compares the public
 * keys. It maps each failure to its own negative COMPARE_RESULT code. verifyPkg instead checks a
 * calling package against this app: it lets system apps pass and otherwise defers to
 * PackageManager.checkSignatures, returning PackageManager's signature codes or -1.
 */
package com.ralvalor.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class SignatureVerify {

    private final static String TAG = "SafeKeyService";

    /**
     * These are the results of compareSign. Zero means the first certificates' public keys are
     * equal, and each negative value names the step that stopped the comparison.
     */
    public static final int COMPARE_RESULT_SAME = 0;
    public static final int COMPARE_RESULT_FIRST_PKG_NOT_EXIST = -1;
    public static final int COMPARE_RESULT_SECOND_PKG_NOT_EXIST = -2;
    public static final int COMPARE_RESULT_PARAM_ERROR = -3;
    public static final int COMPARE_RESULT_NOT_SAME = -4;
    public static final int COMPARE_RESULT_EXCEPTION = -5;

    public static int compareSign(Context context,String pkgName1,String pkgName2) {
        if (context == null || null == pkgName1 || null == pkgName2 || pkgName1.equals("") || pkgName2.equals("")) {
            return COMPARE_RESULT_PARAM_ERROR;
        }
        // 前面的包名的签名。
        PackageInfo pkg1 = null;
        // 后面的包名的签名。
        PackageInfo pkg2 = null;
        // 返回值
        int result = 0;
        try {

            try {
                pkg1 = context.getApplicationContext().getPackageManager().getPackageInfo(pkgName1, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return COMPARE_RESULT_FIRST_PKG_NOT_EXIST;
            }
            try {
                pkg2 = context.getApplicationContext().getPackageManager().getPackageInfo(pkgName2, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return COMPARE_RESULT_SECOND_PKG_NOT_EXIST;
            }

            Signature[] sing1 = pkg1.signatures;
            Signature[] sing2 = pkg2.signatures;

            // Only element 0 of each signature array is compared, and it is compared by public key
            // rather than by full certificate bytes, so two certificates carrying the same key
            // count as the same.
            if (!getPublicKey(sing1[0].toByteArray()).equals(getPublicKey(sing2[0].toByteArray())) ) {

                result = COMPARE_RESULT_NOT_SAME;
            }
        } catch (CertificateException e) {
            e.printStackTrace();
            result = COMPARE_RESULT_EXCEPTION;
        }

        return result;
    }


    /**
     * Rebuilds an X.509 certificate from the raw bytes of a Signature and returns its public key.
     * Malformed bytes raise CertificateException, which compareSign turns into
     * COMPARE_RESULT_EXCEPTION.
     */
    private static PublicKey getPublicKey(byte[] certBytes) throws CertificateException {
        CertificateFactory cf = null;
        cf = CertificateFactory.getInstance("X.509");
        Certificate cert;
        ByteArrayInputStream stream = new ByteArrayInputStream(certBytes);
        cert = cf.generateCertificate(stream);
        return cert.getPublicKey();
    }


    /**
     * 校验 应用签名是否一致
     * @param mContext
     */
    public  static int verifyPkg(Context mContext, String callingPkgName) {
        int i = -1;
        Log.d(TAG, "callingPkgName = "+callingPkgName);
        try {
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo appInfo;
            appInfo = pm.getApplicationInfo(callingPkgName, 0);
            int rs;
            //系统应用直接认亲
            if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                rs =  PackageManager.SIGNATURE_MATCH;
                Log.d(TAG, "is system app");
            }else{
                rs = pm.checkSignatures(mContext.getPackageName(), callingPkgName);
            }
            Log.d(TAG, "verifyPkg = "+rs);
            i = rs;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "NameNotFoundException");
            i=-1;
        }
        return i;
    }
}
