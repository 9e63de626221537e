/*
 * Stand-in for the maker's unlock-code library (com.ralvalor.unlockcode, a native library that
 * derives a chip's user id and its unlock serial number, USN, from the card id). The derivation
 * here is its own: the UID is 10 decimal digits taken from the SM3 digest of the card id, and the
 * USN is the UID followed by 4 check digits taken from the SM3 digest of the UID. The nowpass of a
 * USN is 16 hex characters of the SM3 digest of the USN; an unlock code (32 hex characters, one
 * SM4 block, as issued for that USN) decrypts under the first 16 bytes of the SM3 digest of the
 * nowpass to the card's 8-byte PIN reload code (sCode).
 */
package com.ralvalor.unlockcode;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;

public class UnlockCode {

    /** A card id that is not 32 hexadecimal characters, or an output buffer that is too small. */
    public static final int ERR_PARAM = -1;

    private static final int UID_LEN = 10;
    private static final int USN_LEN = 14;

    /**
     * @param cid the card id, 32 lowercase hexadecimal characters
     * @param uid receives the 10-digit user id (ASCII)
     */
    public int CID2UID(byte[] cid, byte[] uid) {
        if (cid == null || cid.length != 32 || uid == null || uid.length < UID_LEN
                || !new String(cid).matches("[0-9a-f]{32}")) {
            return ERR_PARAM;
        }
        digits(sm3(cid), UID_LEN, uid, 0);
        return 0;
    }

    /**
     * @param uid the 10-digit user id (ASCII)
     * @param usn receives the 14-digit unlock serial number (ASCII)
     */
    public int UID2USN(byte[] uid, byte[] usn) {
        if (uid == null || uid.length < UID_LEN || usn == null || usn.length < USN_LEN) {
            return ERR_PARAM;
        }
        for (int i = 0; i < UID_LEN; i++) {
            if (uid[i] < '0' || uid[i] > '9') {
                return ERR_PARAM;
            }
        }
        System.arraycopy(uid, 0, usn, 0, UID_LEN);
        byte[] id = new byte[UID_LEN];
        System.arraycopy(uid, 0, id, 0, UID_LEN);
        digits(sm3(id), USN_LEN - UID_LEN, usn, UID_LEN);
        return 0;
    }

    /**
     * @param usn       the 14-digit unlock serial number (ASCII)
     * @param nowpass   receives 16 hexadecimal characters
     * @param nowpassLen receives the nowpass length
     */
    public int GenNowpass(byte[] usn, byte[] nowpass, int[] nowpassLen) {
        if (usn == null || usn.length < USN_LEN || nowpass == null || nowpass.length < 16
                || nowpassLen == null || nowpassLen.length == 0) {
            return ERR_PARAM;
        }
        byte[] id = new byte[USN_LEN];
        System.arraycopy(usn, 0, id, 0, USN_LEN);
        byte[] hex = Hex.toHexString(sm3(id), 0, 8).getBytes();
        System.arraycopy(hex, 0, nowpass, 0, 16);
        nowpassLen[0] = 16;
        return 0;
    }

    /**
     * @param nowpass    the nowpass from GenNowpass
     * @param nowpassLen its length
     * @param unlockCode the unlock code, 32 hexadecimal characters
     * @param sCode      receives the 8-byte reload code
     */
    public int GetSCode(byte[] nowpass, int nowpassLen, byte[] unlockCode, byte[] sCode) {
        if (nowpass == null || nowpassLen <= 0 || nowpassLen > nowpass.length || unlockCode == null
                || unlockCode.length != 32 || sCode == null || sCode.length < 8
                || !new String(unlockCode).matches("[0-9a-fA-F]{32}")) {
            return ERR_PARAM;
        }
        byte[] pass = new byte[nowpassLen];
        System.arraycopy(nowpass, 0, pass, 0, nowpassLen);
        byte[] key = new byte[16];
        System.arraycopy(sm3(pass), 0, key, 0, 16);
        SM4Engine engine = new SM4Engine();
        engine.init(false, new KeyParameter(key));
        byte[] plain = new byte[16];
        engine.processBlock(Hex.decode(new String(unlockCode)), 0, plain, 0);
        System.arraycopy(plain, 0, sCode, 0, 8);
        return 0;
    }

    private static byte[] sm3(byte[] data) {
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    /** Writes count decimal digits of the digest (as an unsigned number) into out at offset. */
    private static void digits(byte[] digest, int count, byte[] out, int offset) {
        String number = new BigInteger(1, digest).mod(BigInteger.TEN.pow(count)).toString();
        while (number.length() < count) {
            number = "0" + number;
        }
        for (int i = 0; i < count; i++) {
            out[offset + i] = (byte) number.charAt(i);
        }
    }
}
