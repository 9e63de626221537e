/*
 * Checks decrypted key material against a hash sent as Base64, hashing it with the named algorithm
 * through the server-side crypto helper.
 */
package com.ralvalor.kdc.domain.repository;

import android.util.Base64;
import android.util.Pair;

import com.ralvalor.kdc.domain.encdec.local.ForServerUseEncDec;
import com.ralvalor.kdc.domain.error.DomainErrCode;
import com.ralvalor.kdc.utils.KdcLogUtils;

import java.util.Arrays;

public class KdcDomainEncDecUtils {

    /**
     * Returns a pair whose first is 0 on a match, the hash helper's own error code if hashing
     * fails, or Err_check_Key_hash_fail on a mismatch; second is always null, so callers read only
     * first.
     */
    public static <T> Pair<Integer, T> checkHash(byte[] decValue, String HashBase64,
                                                  String hashAlg) {

        /*********************1、check现在的userKey的准确性  ****************************/
        ForServerUseEncDec forServerUseEncDec = ForServerUseEncDec.getInstance();
        byte[] hashbytes = Base64.decode(HashBase64, Base64.NO_WRAP);
        Pair<Integer, byte[]> doHashNewUserKey = forServerUseEncDec.hash(hashAlg, decValue);
        if (doHashNewUserKey.first != 0) {
            KdcLogUtils.getUtils().d("forServerUseEncDec.hash fail: " + doHashNewUserKey.first);
            return Pair.create(doHashNewUserKey.first, null);
        }

        boolean userKeyEquals = Arrays.equals(hashbytes, doHashNewUserKey.second);
        if (!userKeyEquals) {
            return Pair.create(DomainErrCode.Err_check_Key_hash_fail, null);
        }

        return Pair.create(0, null);
    }
}
