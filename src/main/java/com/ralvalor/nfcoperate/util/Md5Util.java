/*
 * Computes the 16-byte MD5 digest of a byte array, using a fresh MessageDigest on each call so no
 * digest state is shared.
 */
package com.ralvalor.nfcoperate.util;

import com.ralvalor.ckms.common.util.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util
{

    /**
     *  md5
     */
    public static byte[]md5(byte[] message)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(message);
            return md.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.getUtils().i("toMd5(): " + e);
            // Only a missing MD5 provider reaches here; it is logged, then rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

}
