/*
 * Stand-in for libcosota behind com.ralvalor.cosota.CosOTA (the chip's COS over-the-air update, a
 * device): checks the handle of the simulated card and its input; the dynamic auth code is an SM3
 * sum of the inputs, as the device's own code can't be had.
 * An upgrade: UpdateAuth takes the auth TLV (tag 01, one length byte, value) and DownloadCos then takes
 * the image it authorises (value = SM3(senior public key || SM3(image)), as the COS OTA server stand-in
 * makes it); the card then runs the image's vice COS, whose version the image's first line names.
 */
package com.ralvalor.shadows;

import com.ralvalor.cosota.CosOTA;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@Implements(value = CosOTA.class, isInAndroidSdk = false)
public class ShadowCosOTA {
    private static byte[] auth;

    @Resetter
    public static void reset() {
        auth = null;
    }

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
        int ret = check(seHandle, cfgBuf, cfgLen);
        if (ret != 0 || cfgLen < 2 || cfgBuf[0] != 1 || (cfgBuf[1] & 0xFF) != cfgLen - 2) {
            return ret != 0 ? ret : 0x6999003D; // TLV数据格式错误
        }
        auth = Arrays.copyOfRange(cfgBuf, 2, cfgLen);
        return 0;
    }

    @Implementation
    protected int DownloadCos(long seHandle, byte[] cfgBuf, int cfgLen) {
        int ret = check(seHandle, cfgBuf, cfgLen);
        if (ret != 0) {
            return ret;
        }
        byte[] image = Arrays.copyOf(cfgBuf, cfgLen);
        if (auth == null || !Arrays.equals(auth, sm3(ShadowJNIAPI.seniorPublicKey(), sm3(image)))) {
            return 0x6999003B; // 数据校验失败
        }
        auth = null;
        String text = new String(image, StandardCharsets.ISO_8859_1);
        ShadowJNIAPI.runViceCos(text.substring(0, text.indexOf('\n') < 0 ? text.length() : text.indexOf('\n')).trim());
        return 0;
    }

    private static byte[] sm3(byte[]... parts) {
        SM3Digest sm3 = new SM3Digest();
        for (byte[] part : parts) {
            sm3.update(part, 0, part.length);
        }
        byte[] sum = new byte[32];
        sm3.doFinal(sum, 0);
        return sum;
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
