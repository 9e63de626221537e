/*
 * Stand-in for libcosota behind com.ralvalor.cosota.CosOTA (the chip's COS over-the-air update, a
 * device): checks the handle of the simulated card and its input; the dynamic auth code is an SM3
 * sum of the inputs, as the device's own code can't be had.
 */
package com.ralvalor.shadows;

import com.ralvalor.cosota.CosOTA;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CosOTA.class, isInAndroidSdk = false)
public class ShadowCosOTA {

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static int check(long seHandle, byte[] buf, int len) {
        if (seHandle != ShadowJNIAPI.HANDLE || buf == null || len <= 0 || len > buf.length) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected int UpdateAuth(long seHandle, byte[] cfgBuf, int cfgLen) {
        return check(seHandle, cfgBuf, cfgLen);
    }

    @Implementation
    protected int DownloadCos(long seHandle, byte[] cfgBuf, int cfgLen) {
        return check(seHandle, cfgBuf, cfgLen);
    }

    @Implementation
    protected int GenAuthCode(byte[] pmsn, int pmsnLen, byte[] pinit, int pinitLen, byte[] pfinish, int pfinishLen,
                              int action, int counter, byte[] outAuth, int[] outAuthLen) {
        if (pmsn == null || pinit == null || pfinish == null || outAuth == null || outAuthLen == null
                || pmsnLen > pmsn.length || pinitLen > pinit.length || pfinishLen > pfinish.length) {
            return -30300009;
        }
        if (outAuth.length < 16) {
            return -20;
        }
        SM3Digest sm3 = new SM3Digest();
        sm3.update(pmsn, 0, pmsnLen);
        sm3.update(pinit, 0, pinitLen);
        sm3.update(pfinish, 0, pfinishLen);
        sm3.update((byte) action);
        sm3.update((byte) (counter >> 24));
        sm3.update((byte) (counter >> 16));
        sm3.update((byte) (counter >> 8));
        sm3.update((byte) counter);
        byte[] sum = new byte[32];
        sm3.doFinal(sum, 0);
        System.arraycopy(sum, 0, outAuth, 0, 16);
        outAuthLen[0] = 16;
        return 0;
    }
}
