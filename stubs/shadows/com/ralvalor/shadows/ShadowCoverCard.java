/*
 * Stand-in for libsmcrypt behind com.ralvalor.covercard.CoverCard: the SM4 block cipher (first 16
 * bytes of the key) in ECB and CBC without padding, done with BouncyCastle.
 */
package com.ralvalor.shadows;

import com.ralvalor.covercard.CoverCard;
import com.ralvalor.xdjacrypto.XdjaCrypto;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(value = CoverCard.class, isInAndroidSdk = false)
public class ShadowCoverCard {

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static int run(byte[] key, int mode, byte[] data, int len, byte[] out, byte[] iv) {
        if (key == null || key.length < 16) {
            return -1;
        }
        return XdjaCrypto.blockCipher(new SM4Engine(), Arrays.copyOf(key, 16), mode, data, len, out, iv);
    }

    @Implementation
    protected int CryptSmCbcDecrypt(byte[] key, byte[] iv, byte[] data, int dataLen, byte[] out) {
        return run(key, 0x10, data, dataLen, out, iv);
    }

    @Implementation
    protected int CryptSmCbcEncrypt(byte[] key, byte[] iv, byte[] data, int dataLen, byte[] out) {
        return run(key, 0x11, data, dataLen, out, iv);
    }

    @Implementation
    protected int CryptSmEcbDecrypt(byte[] key, byte[] data, int dataLen, byte[] out) {
        return run(key, 0x00, data, dataLen, out, null);
    }

    @Implementation
    protected int CryptSmEcbEncrypt(byte[] key, byte[] data, int dataLen, byte[] out) {
        return run(key, 0x01, data, dataLen, out, null);
    }
}
