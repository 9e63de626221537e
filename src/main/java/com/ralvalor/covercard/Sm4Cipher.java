/*
 * Raw SM4 encryption and decryption through Bouncy Castle's SM4Engine, in ECB or CBC mode. Every
 * method goes through one crypt helper, which checks the sizes, initializes the cipher, and
 * processes the data block by block into an output array of the same length.
 */
package com.ralvalor.covercard;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SM4 with a 16-byte key on whole 16-byte blocks, no padding. Each method returns null when the
 * key, the IV or the data length does not fit.
 */
public class Sm4Cipher {
    private static final int BLOCK_SIZE = 16;

    public static byte[] encryptEcb(byte[] key, byte[] data) {
        return crypt(new SM4Engine(), true, key, null, data);
    }

    public static byte[] decryptEcb(byte[] key, byte[] data) {
        return crypt(new SM4Engine(), false, key, null, data);
    }

    public static byte[] encryptCbc(byte[] key, byte[] data, byte[] iv) {
        return crypt(CBCBlockCipher.newInstance(new SM4Engine()), true, key, iv, data);
    }

    public static byte[] decryptCbc(byte[] key, byte[] data, byte[] iv) {
        return crypt(CBCBlockCipher.newInstance(new SM4Engine()), false, key, iv, data);
    }

    private static byte[] crypt(BlockCipher cipher, boolean encrypt, byte[] key, byte[] iv, byte[] data) {
        // Example: 40 bytes of data give 40 % 16 = 8, so the method returns null; 32 bytes pass
        // and are processed as two blocks. Empty data passes and returns an empty array.
        if (key == null || key.length != BLOCK_SIZE || data == null || data.length % BLOCK_SIZE != 0
                || (iv != null && iv.length != BLOCK_SIZE)) {
            return null;
        }
        KeyParameter keyParameter = new KeyParameter(key);
        // A null IV passes the bare key; the ECB methods always pass null.
        cipher.init(encrypt, iv == null ? keyParameter : new ParametersWithIV(keyParameter, iv));
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i += BLOCK_SIZE) {
            cipher.processBlock(data, i, out, i);
        }
        return out;
    }
}
