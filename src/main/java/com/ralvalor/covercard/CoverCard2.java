/*
 * Wraps a secure element, reached through a Card object, behind an integer-coded API for PINs,
 * files, key containers, random bytes, and SM1, SM2, SM3, SM4 and RSA operations. Most public
 * methods take one static ReentrantLock shared by every instance, build a hex command string, send
 * it with card.SendAPDU and turn the reply's trailing status into a result code, where 0 means
 * success and the remaining hex is decoded into the caller's buffer. Private helpers such as
 * SelectFile, ReadFile, WriteFile and SM2_Calc take no lock themselves and are called from public
 * methods that hold it. File access is always select first, then read or write, and the
 * select-based public methods close the secure element service afterwards (selectFileChecked only
 * on failure). Some work runs in software instead: SM2 verify and encrypt, SM4 with a caller key,
 * and SM3 or SM4 when TMCAPI.useSmCrypt is set. Large inputs are split into chunks sized by
 * maxRespLen, smBlockSize or RSA_CHUNK_SIZE.
 */
package com.ralvalor.covercard;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanbemex.model.Card;
import com.ralvalor.crypto.sm2.SM2Cipher;
import com.ralvalor.crypto.sm2.SM2Signer;
import com.ralvalor.crypto.sm2.math.Sm2Params;
import com.ralvalor.tmc.TMCAPI;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Each instance owns its own Card object, created in the constructor, while the lock field is
 * static, so commands from all instances are serialized on the same lock.
 */
public class CoverCard2 extends BaseCard {

    /**
     * Upper bound on plaintext for sm2Encrypt and sm2EncryptChecked; adding the 97 bytes of fixed
     * ciphertext overhead those methods reserve gives 148 + 97 = 245, the same value as
     * MAX_SM2_DECRYPT_LEN.
     */
    public static final int MAX_SM2_ENCRYPT_LEN = 148;
    /**
     * Upper bound on ciphertext length accepted by sm2DecryptData; SM2_Calc encodes siz + 2 as one
     * length byte, so 245 yields 247 (0xF7), which still fits in that byte.
     */
    public static final int MAX_SM2_DECRYPT_LEN = 245;
    /**
     * Largest slice rsaCrypt sends in one RSA_Calc packet; longer inputs are split into a first
     * packet, full middle packets and a last packet.
     */
    private static final int RSA_CHUNK_SIZE = 237;

    private Card card;
    /**
     * Slice size for the card-side path of sm4Crypt; a 500-byte input is sent as slices of 208,
     * 208 and 84 bytes.
     */
    private int smBlockSize = 208;
    /**
     * Key read from the card by ReadKey; sm1Crypt and sm4Crypt both store into and use this one
     * field, each guarded by its own load flag.
     */
    private byte[] cryptKey;
    /**
     * Static so that all instances serialize on one ReentrantLock; reentrancy matters because
     * public methods that hold it, such as getDevInfo, call others like getSingleRandom that lock
     * again on the same thread.
     */
    private static Lock lock;
    /**
     * Load flags for cryptKey: keyLoaded is set by sm1Crypt and keyLoaded2 by sm4Crypt, so each
     * path reads the key file at most once per instance after a successful read; a failed read
     * leaves the flag at 0 and the next call tries again.
     */
    private int keyLoaded, keyLoaded2;

    /**
     * One-shot option read by openCard to keep the first low-speed channel disabled; openCard
     * resets it to false after using it.
     */
    private boolean lowSpeedChannelOff = false;

    /**
     * Sends one card-side SM4 slice and decodes the reply into outBuff. The mode values match
     * sm4Crypt's type: 1 and 17 give encMode 0, 0 and 16 give encMode 1, and 17 and 16 also give
     * cipherModel 1, which is the only case where the IV is inserted. Unknown modes return -12
     * before anything is sent, and an exception returns -100.
     */
    private int sendTmpCipher(byte multiple, byte[] encData, int encLen, int mode, byte[] outBuff, byte[] iv) {
        int cipherModel, encMode;
        if (mode == 1) {
            cipherModel = encMode = 0;
        } else if (mode == 0) {
            cipherModel = 0;
            encMode = 1;
        } else if (mode == 17) {
            cipherModel = 1;
            encMode = 0;
        } else if (mode == 16) {
            cipherModel = 1;
            encMode = 1;
        } else {
            return -12;
        }
        String strcM = String.format("%02x", cipherModel & 0xff);
        String strEnM = String.format("%02x", encMode & 0xff);
        String strIV = "";
        // The IV hex is added only for cipherModel 1 and only when iv is non-null and non-empty;
        // otherwise the data follows the multiple byte directly.
        if (cipherModel == 1) {
            if (iv != null && iv.length > 0) {
                strIV = HexUtil.toHex(iv, iv.length);
            }
        }
        // The length byte counts the two leading bytes (00 and multiple) plus the data, not the
        // IV: a 16-byte slice gives 16 + 2 = 0x12 whether or not an IV is inserted.
        String dump = String.format("%02X", encLen + 2);
        String data = String.format("00%02X", multiple & 0xff) + strIV + HexUtil.toHex(encData, encLen);
        String strAPDU = "B024" + strcM + strEnM + dump + data;
        try {
            String result = card.SendAPDU(strAPDU);
            // Only the last four hex characters are taken as status; the rest of the reply is
            // decoded into outBuff only when that status maps to 0.
            int r = statusToCode(result.substring(result.length() - 4));
            if (r == 0) {
                String resData = result.substring(0, result.length() - 4);
                int[] resLen = {0};
                HexUtil.hexToBytesInto(resData, outBuff, resLen);
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] __TmpCipher dumps[" + e.getMessage() + "]");
            e.printStackTrace();
            return -100;
        }
    }

    /**
     * Creates the shared lock on first construction and a fresh Card, and clears both load flags
     * so the first software-mode sm1Crypt or sm4Crypt reads the key from the card.
     */
    public CoverCard2() {
        initLock();
        card = new Card();
        keyLoaded = 0;
        keyLoaded2 = 0;
    }

    /**
     * Verifies an SM2 signature over a raw message: __sm2_calc_mac hashes the public key together
     * with the card's ID and curve parameters into Z and then computes SM3(Z || message), and that
     * 32-byte digest is checked in software. The card is still queried for the ID and parameters.
     * Returns -12 for a bad length, -30 when the digest cannot be built, otherwise the verifier's
     * 0 or 1.
     */
    private int __sm2_sign_verify_mac(KeyPair pubKey, byte[] dat, int siz, byte[] sig, int sigLen) {
        if (siz <= 0 || dat == null || dat.length < siz) {
            return -12;
        }
        byte[] mac = __sm2_calc_mac(pubKey, dat, siz);
        if (mac == null) {
            Log.e("CoverCard", "[erro] SM2SignEx: __sm2_calc_mac return null mac");
            return -30;
        }
        return __sm2_verify_signature(pubKey, mac, mac.length, sig, sigLen);
    }

    /**
     * Checks an SM2 signature in software. The public key is packed as the 65-byte uncompressed
     * point 0x04 || X || Y, and sig is read as r from bytes 0 to 31 and s from bytes 32 to 63,
     * each as an unsigned big-endian number, so the first 64 bytes of sig are always read whatever
     * sigLen is.
     */
    private int __sm2_verify_signature(KeyPair pubKey, byte[] dat, int siz, byte[] sig, int sigLen) {
        if (pubKey == null || dat == null || siz <= 0 || sig == null || sigLen <= 0
                || dat.length < siz || sig.length < sigLen) {
            return -12;
        }
        byte[] arPubKey = new byte[65];
        arPubKey[0] = 4;
        System.arraycopy(pubKey.partA, 0, arPubKey, 1, 32);
        System.arraycopy(pubKey.partB, 0, arPubKey, 33, 32);
        SM2Signer signer = new SM2Signer(new Sm2Params());
        signer.init(false, arPubKey);
        BigInteger r = new BigInteger(HexUtil.toHex(sig, 0, 32), 16);
        BigInteger s = new BigInteger(HexUtil.toHex(sig, 32, 32), 16);
        // dat is trimmed to exactly siz bytes because the verifier takes the whole array as the
        // message.
        if (dat.length != siz) {
            byte[] data = new byte[siz];
            System.arraycopy(dat, 0, data, 0, siz);
            dat = data;
        }
        // 验证失败返回1
        return !signer.verify(dat, r, s) ? 1 : 0;
    }

    /**
     * Sends one SM3 packet to the card: B018, the tag byte, the position byte, the length byte and
     * the data. sm3Digest passes tag 3 and its packet type as pos; the reply data is decoded into
     * outBuff only on status 0, and an exception returns -100.
     */
    private int sm3SendData(byte[] sbData, int len, int tag, int pos, byte[] outBuff) {
        String strtag = String.format("%02x", tag & 0xff);
        String strT = String.format("%02x", pos & 0xff);
        // No mask is applied here, so len must stay below 256 or the length field grows past two
        // hex digits.
        String strlen = String.format("%02X", len);
        String strdumps = HexUtil.toHex(sbData, len);
        String strAPDU = "B018" + strtag + strT + strlen + strdumps;
        try {
            String result = card.SendAPDU(strAPDU);
            int r = statusToCode(result.substring(result.length() - 4));
            if (r == 0) {
                String resData = result.substring(0, result.length() - 4);
                int[] resLen = {0};
                HexUtil.hexToBytesInto(resData, outBuff, resLen);
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] sm3SendData dumps[" + e.getMessage() + "]");
            e.printStackTrace();
            return -100;
        }
    }

    /**
     * Card-side counterpart of __sm2_sign_verify_mac: the public key is read from file keyID, the
     * Z-prefixed SM3 digest of dat is built from it, and SM2SignVerify asks the card to check sig
     * over that digest under the same keyID with the public-key flag. Returns -30 if the digest
     * cannot be built.
     */
    private int SM2SignVerifyEx(byte[] keyID, byte[] dat, int siz, byte[] sig, int sigLen) {
        if (siz <= 0 || dat == null || dat.length < siz) {
            return -12;
        }
        byte[] mac = __sm2_calc_mac_byKeyID(keyID, dat, siz);
        if (mac == null) {
            Log.e("CoverCard", "[erro] SM2SignEx: __sm2_calc_mac return null mac");
            return -30;
        }
        return SM2SignVerify(keyID, mac, mac.length, sig, sigLen, true);
    }

    /**
     * Has the card verify a 32-byte digest. The command is B02100, a flag byte (00 when pubkey is
     * true, 01 otherwise), a length byte of diz + sigLen + 2, the two id bytes, the signature and
     * then the digest; for a 64-byte signature the length is 32 + 64 + 2 = 98, which is 0x62. Only
     * the status code comes back; an exception gives -2.
     */
    private int SM2SignVerify(byte[] id, byte[] dat, int diz, byte[] sig, int sigLen,
                              boolean pubkey) {
        if (null == id || id.length < 2) {
            Log.e("CoverCard", "[erro] SM2SignVerify: invalid param, id is null or id.length < 2");
            return -12;
        }
        if (diz != 32) {
            Log.e("CoverCard", "[erro] SM2SignVerify: invalid param, diz should be 32, but siz = " + diz);
            return -12;
        }
        if (null == dat || dat.length < diz) {
            Log.e("CoverCard", "[erro] SM2SignVerify: invalid param, dat is null or dat.length < diz");
            return -12;
        }
        // sig must hold at least 64 bytes (diz × 2), but only sigLen bytes of it are sent.
        if (null == sig || sig.length < diz * 2) {
            Log.e("CoverCard", "[erro] SM2SignVerify: invalid param, sig is null or sig.length is < diz * 2");
            return -12;
        }
        int pubkeyFlag;
        if (pubkey) {
            pubkeyFlag = 0;
        } else {
            pubkeyFlag = 1;
        }
        String strapdu = String.format("B02100%02X%02X%02X%02X%s%s",
                pubkeyFlag, diz + sigLen + 2, id[0] & 0xff, id[1] & 0xff,
                HexUtil.toHex(sig, sigLen), HexUtil.toHex(dat, diz));
        try {
            String strRecData = card.SendAPDU(strapdu);
            return statusToCode(getLastFour(strRecData));
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SM2SignVerify: dumps [" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Signs a raw message: the public key in file keyID feeds the Z-prefixed SM3 digest, and the
     * card then signs that digest with the key in file id. The two references are separate
     * parameters, so the key read for hashing and the signing key are chosen independently.
     */
    private int SM2SignEx(byte[] keyID, byte[] id, byte[] dat, int siz, byte[] sig, int[] sigLen) {
        if (siz <= 0 || dat == null || dat.length < siz) {
            return -12;
        }
        byte[] mac = __sm2_calc_mac_byKeyID(keyID, dat, siz);
        if (mac == null) {
            Log.e("CoverCard", "[erro] SM2SignEx: SM3.doFinal() return null mac");
            return -30;
        }
        return SM2Sign(id, mac, mac.length, sig, sigLen);
    }

    /**
     * Asks the card to sign a 32-byte digest with key file keyID: B02C0000, length byte 0x22 (32 +
     * 2), the two key bytes and the digest. On status 0 the reply data is decoded into sig and its
     * byte count into sigLen; sig must have room for at least 64 bytes.
     */
    private int SM2Sign(byte[] keyID, byte[] dat, int diz, byte[] sig, int[] sigLen) {
        if (null == keyID || keyID.length < 2) {
            Log.e("CoverCard", "[erro] SM2Sign: invalid param, id is null or id.length < 2");
            return -12;
        }
        if (diz != 32) {
            Log.e("CoverCard", "[erro] SM2Sign: invalid param, diz should be 32, but siz = " + diz);
            return -12;
        }
        if (null == dat || dat.length < diz) {
            Log.e("CoverCard", "[erro] SM2Sign: invalid param, dat is null or dat.length < diz");
            return -12;
        }
        if (null == sig || sig.length < diz * 2) {
            Log.e("CoverCard", "[erro] SM2Sign: invalid param, sig is null or sig.length is < diz * 2");
            return -12;
        }
        String strdiz = String.format("%02X", diz + 2);
        String strKeyID = String.format("%02X%02X", keyID[0] & 0xff, keyID[1] & 0xff);
        strKeyID += HexUtil.toHex(dat, diz);
        String strapdu = "B02C0000" + strdiz + strKeyID;
        String stsginData;
        try {
            stsginData = card.SendAPDU(strapdu);
            String endTmp = getLastFour(stsginData);
            int r = statusToCode(endTmp);
            if (r == 0) {
                String stsginData2 = stsginData.substring(0, stsginData.length() - endTmp.length());
                HexUtil.hexToBytesInto(stsginData2, sig, sigLen);
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SM2Sign dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Reorders an SM2 ciphertext around its fixed parts: the first 65 bytes stay in place and a
     * 32-byte block is moved. With isPubKeyCrypt the block at offset 65 moves to the end;
     * otherwise the last 32 bytes move to offset 65. For nPlainLen 113 the middle part is 113 - 97
     * = 16 bytes, so [65][32][16] becomes [65][16][32], and the other direction undoes it.
     */
    private void __sm2_cipher_help(byte[] pSrcBuff, byte[] pDstBuff, int nPlainLen,
                                   boolean isPubKeyCrypt) {
        System.arraycopy(pSrcBuff, 0, pDstBuff, 0, 65);
        if (isPubKeyCrypt) {
            int len = (nPlainLen - 65 - 32);
            System.arraycopy(pSrcBuff, 65 + 32, pDstBuff, 65, len);
            System.arraycopy(pSrcBuff, 65, pDstBuff, 65 + len, 32);
        } else {
            System.arraycopy(pSrcBuff, nPlainLen - 32, pDstBuff, 65, 32);
            System.arraycopy(pSrcBuff, 65, pDstBuff, 65 + 32, nPlainLen - (65 + 32));
        }
    }

    /**
     * Builds the 32-byte SM3 digest used for SM2 signatures. The ID comes from the card through
     * fetchSm2Id and the curve parameters through __GetSM2Param, so this needs a working card even
     * when the signature itself is checked in software. Returns null after any failed step, which
     * callers turn into -30.
     */
    private byte[] __sm2_calc_mac(KeyPair pubKey, byte[] dat, int siz) {
        byte[] id = new byte[64];
        int[] len = new int[1];
        len[0] = 0;
        int r = fetchSm2Id(id, len);
        if (r != 0) {
            Log.e("CoverCard", String.format("[erro] __sm2_calc_mac: GetSM2Id [%d]", r));
            return null;
        }
        KeySet oSM2Param = new KeySet();
        r = __GetSM2Param(oSM2Param);
        if (r != 0) {
            Log.e("CoverCard", String.format("[erro] __sm2_calc_mac: GetSM2Param [%d]", r));
            return null;
        }
        // 0x0080 + ID(16B) + 曲线参数 + 公钥X/Y
        byte[] arR = new byte[210];
        // 210 = 2 length bytes + 16 ID bytes + six 32-byte fields (four from the parameter set,
        // then X and Y). The leading 0x0080 is 128 bits, 16 × 8, matching the 16 ID bytes copied,
        // so only the first 16 bytes of the fetched ID are used.
        arR[0] = 0x00;
        arR[1] = (byte) 0x80;
        System.arraycopy(id, 0, arR, 2, 16);
        System.arraycopy(oSM2Param.part2, 0, arR, 18, 32);
        System.arraycopy(oSM2Param.part3, 0, arR, 50, 32);
        System.arraycopy(oSM2Param.part5, 0, arR, 82, 32);
        System.arraycopy(oSM2Param.part6, 0, arR, 114, 32);
        System.arraycopy(pubKey.partA, 0, arR, 146, 32);
        System.arraycopy(pubKey.partB, 0, arR, 178, 32);
        SM3Digest digest = new SM3Digest();
        digest.update(arR, 0, 210);
        byte[] zar = digest.getDigest();
        if (zar == null) {
            return null;
        }
        // Second pass: the Z value is prepended to the first siz bytes of dat, and the result is
        // hashed again with the same digest object after reset.
        byte[] arR_m = new byte[zar.length + siz];
        System.arraycopy(zar, 0, arR_m, 0, zar.length);
        System.arraycopy(dat, 0, arR_m, zar.length, siz);

        digest.reset();
        digest.update(arR_m, 0, arR_m.length);
        return digest.getDigest();
    }

    /**
     * Reads the 64-byte public key from file keyID, which also closes the secure element service,
     * then delegates to __sm2_calc_mac; returns null if the read fails.
     */
    private byte[] __sm2_calc_mac_byKeyID(byte[] keyID, byte[] dat, int siz) {
        KeyPair oKeyPair = new KeyPair();
        int r = __ReadSm2PubKey(keyID, oKeyPair);
        if (r != 0) {
            Log.e("CoverCard", String.format("[erro] __sm2_calc_mac: __ReadSm2PubKey [%d]", r));
            return null;
        }
        return __sm2_calc_mac(oKeyPair, dat, siz);
    }

    /**
     * The card-side SM2 step used by both sm2EncryptChecked and sm2DecryptData: B02A0000, a length
     * byte (siz + 2) & 0xff, the two key-id bytes and siz data bytes. Reply data goes to out with
     * its byte count in outLen. A reply shorter than four characters gives -100, and an exception
     * gives -2.
     */
    private int SM2_Calc(byte[] keyID, byte[] dat, int siz, byte[] out, int[] outLen) {
        String strKeyID = String.format("%02X%02X", keyID[0] & 0xff, keyID[1] & 0xff);
        StringBuilder hexString = new StringBuilder(strKeyID);
        for (int i = 0; i < siz; i++) {
            hexString.append(String.format("%02X", dat[i]));
        }
        String strapdu = "B02A0000" + String.format("%02x", (siz + 2) & 0xff) + hexString.toString();
        String stsginData;
        try {
            stsginData = card.SendAPDU(strapdu);
            if (stsginData.length() < 4) {
                Log.e("CoverCard", "[erro] SM2_Calc " + strKeyID + "[recv][" + stsginData + "]");
                return -100;
            }
            String endTmp = getLastFour(stsginData);
            int r = statusToCode(endTmp);
            if (r == 0) {
                String stsginData2 = stsginData.substring(0, stsginData.length() - endTmp.length());
                HexUtil.hexToBytesInto(stsginData2, out, outLen);
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SM2_Calc" + strKeyID + " dumps [" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Returns the 20-byte SHA-1 digest of the first len bytes, or null if the algorithm is
     * unavailable.
     */
    private byte[] sha1(byte[] data, int len) {
        MessageDigest messagedigest;
        byte[] result = null;
        try {
            messagedigest = MessageDigest.getInstance("SHA1");
            messagedigest.update(data, 0, len);
            result = messagedigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns the 32-byte SHA-256 digest of the first len bytes, or null if the algorithm is
     * unavailable.
     */
    private byte[] sha256(byte[] data, int len) {
        MessageDigest messagedigest;
        byte[] result = null;
        try {
            messagedigest = MessageDigest.getInstance("SHA256");
            messagedigest.update(data, 0, len);
            result = messagedigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Selects file fid, reads its first 64 bytes and splits them into partA (bytes 0 to 31) and
     * partB (bytes 32 to 63). The finally block closes the secure element service on every path,
     * including the early returns.
     */
    private int __ReadSm2PubKey(byte[] fid, KeyPair oKeyPair) {
        if (oKeyPair == null) {
            Log.e("CoverCard", "[erro] ReadSM2PublicKey: invalid key, should not be null");
            return -12;
        }
        try {
            int r = SelectFile(fid);
            if (r != 0) {
                Log.e("CoverCard", "[erro] ReadSM2PublicKey: SelectFile [" + r + "]");
                return r;
            }
            byte[] szRecv = new byte[64];
            int nError = ReadFile(fid, 0, 64, szRecv);
            if (nError != 0) {
                Log.e("CoverCard", "[erro] ReadSM2PublicKey : ReadFile [" + nError + "]");
                return nError;
            }
            System.arraycopy(szRecv, 0, oKeyPair.partA, 0, 32);
            System.arraycopy(szRecv, 32, oKeyPair.partB, 0, 32);
            return 0;
        } finally {
            card.CloseSEService();
        }
    }

    /**
     * Loads the 16-byte card key from file 0x0008. The byte at offset 99 holds the key length and
     * only 0x10 is accepted; that many bytes are then read from offset 100 into arOut, which needs
     * 16 bytes. Returns -31 if selection fails, -32 for length 0, -33 for any other length, else
     * ReadFile's code. It takes the lock itself, so it also works when called from unlocked
     * sm1Crypt and sm4Crypt.
     */
    private int ReadKey(byte[] arOut, int siz) {
        lock.lock();
        try {
            byte[] fidKey = new byte[]{0x00, 0x08};
            int r = SelectFile(fidKey);
            if (r != 0) {
                return -31;
            }
            byte[] key = new byte[16];
            r = ReadFile(fidKey, 99, 1, key);
            if ((key[0] & 0xff) == 0) {
                return -32;
            } else if ((key[0] & 0xff) != 0x10) {
                return -33;
            }
            r = ReadFile(fidKey, 100, (key[0] & 0xff), arOut);
            return r;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Writes one chunk at position: B0D6, a four-digit position, a length byte and the data. fid
     * is not sent, so the data goes to the file selected beforehand, and every path to WriteFile
     * calls SelectFile first. Any positive status code is reported as -42, so callers see only 0
     * or a negative value.
     */
    private int singleWriteFile(byte[] fid, int position, int len, byte[] data) {
        // Written without a mask, so positions must stay within 0 to 0xFFFF to keep the field at
        // four digits.
        String strPos = String.format("%04x", position);
        String strLen = String.format("%02x", len & 0xff);
        StringBuilder hexString = new StringBuilder("");
        for (int i = 0; i < len; i++) {
            hexString.append(String.format("%02x", data[i]));
        }
        String strAPDU = "B0D6" + strPos + strLen + hexString.toString();
        try {
            int r = statusToCode(getLastFour(card.SendAPDU(strAPDU)));
            if (r > 0) {
                r = -42;
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] WriteFile dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Splits a write into chunks of at most maxRespLen and stops at the first failure, which
     * leaves the earlier chunks written. For 600 bytes with a limit of 250, the chunks are 250 at
     * filePos, 250 at filePos + 250 and 100 at filePos + 500. A zero length returns 0 before data
     * is checked.
     */
    private int WriteFile(byte[] fid, int filePos, int fileLenth, byte[] data) {
        if (fid == null || fid.length < 2) {
            Log.e("CoverCard", "[erro] WriteFile: invalid parameter, id");
            return -12;
        }
        if (fileLenth == 0) {
            return 0;
        }
        if (data == null || data.length < fileLenth) {
            Log.e("CoverCard", "[erro] WriteFile: invalid parameter, data");
            return -12;
        }
        int l;
        for (int i = 0; i < fileLenth; i += l) {
            l = fileLenth - i;
            if (l > maxRespLen) {
                l = maxRespLen;
            }
            int p = filePos;
            p += i;
            byte ltemp[] = new byte[l];
            System.arraycopy(data, i, ltemp, 0, l);
            int r = singleWriteFile(fid, p, l, ltemp);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteFile [" + r + "]");
                return r;
            }
        }
        return 0;
    }

    /**
     * Reads in maxRespLen-sized chunks in the same way as WriteFile, copying each chunk into out
     * at its offset; when a chunk fails, out keeps the chunks already read.
     */
    private int ReadFile(byte[] fid, int filePos, int fileLenth, byte[] out) {
        if (fid == null || fid.length < 2) {
            Log.e("CoverCard", "[erro] WriteFile: invalid parameter, fid");
            return -12;
        }
        if (fileLenth == 0) {
            return 0;
        }
        if (out == null || out.length < fileLenth) {
            Log.e("CoverCard", "[erro] ReadFile: invalid parameter, out");
            return -12;
        }
        int l, r;
        for (int i = 0; i < fileLenth; i += l) {
            l = fileLenth - i;
            if (l > maxRespLen) {
                l = maxRespLen;
            }
            int p = filePos;
            p += i;
            byte ltemp[] = new byte[l];
            r = singleReadFile(fid, p, l, ltemp);
            if (r != 0) {
                Log.e("CoverCard", "[erro] ReadFile [" + r + "]");
                return r;
            }
            System.arraycopy(ltemp, 0, out, i, l);
        }
        return 0;
    }

    /**
     * The synchronized modifier locks only this object; the class-level block is what makes the
     * null check and creation of the static lock atomic across instances, so only one
     * ReentrantLock is created.
     */
    private synchronized void initLock() {
        synchronized (CoverCard2.class) {
            if (lock == null) {
                lock = new ReentrantLock();
            }
        }
    }

    /**
     * Only forwards to the superclass finalize; the name differs, so this is not itself a finalize
     * override.
     */
    protected void finalizeCard() throws Throwable {
        super.finalize();
    }

    /**
     * Sends B01D01, the admPin byte and 00, and returns statusToCode applied to the whole reply
     * rather than its last four characters; an exception gives -100.
     */
    public int getPinTryCount(int admPin) {
        String strAPDU = String.format("B01D01%02X00", admPin);
        String strRecData;
        lock.lock();
        try {
            strRecData = card.SendAPDU(strAPDU);
            return statusToCode(strRecData);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetPinTryCount dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -100;
    }

    /**
     * Rewrites the access bits of container record index, a 5-byte entry at offset index × 5 in
     * file 0x0003. Bit 7 of byte 4 is cleared for authRead 0 and set for 1, then byte 4 is masked
     * with 0xC0 to clear its low six bits before authWrite sets them to 0x38, 0x07 or 0x3F. For
     * byte 4 = 0x5A, authRead 1 and authWrite 0: 0x5A | 0x80 = 0xDA, & 0xC0 = 0xC0, | 0x38 = 0xF8.
     */
    public int updateContainer(int index, int authRead, int authWrite) {
        int r;
        byte[] fidContainer = new byte[]{0, 3};
        byte[] buf = new byte[5];
        r = selectAndReadFile(fidContainer, index * 5, 5, buf);
        if (r != 0) {
            Log.e("CoverCard", "[erro] UpdateContainer Read Container info failed r=" + r);
            return r;
        }
        if (authRead == 0) {
            buf[4] &= 0x7f;
        } else if (1 == authRead) {
            buf[4] |= 0x80;
        } else {
            // An invalid authRead or authWrite returns -12 before anything is written back.
            return -12;
        }
        buf[4] &= (byte) 0xc0;
        if (authWrite == 0) {
            buf[4] |= 0x38;
        } else if (1 == authWrite) {
            buf[4] |= 0x07;
        } else if (2 == authWrite) {
            buf[4] |= 0x3f;
        } else {
            return -12;
        }
        r = writeFileSafe(fidContainer, index * 5, 5, buf);
        if (r != 0) {
            Log.e("CoverCard", "[erro] UpdateContainer Write Container info failed r=" + r);
            return r;
        }
        return r;
    }

    /**
     * Reads one chunk: B0B0, the position masked to four hex digits and the length byte. The reply
     * data must hold at least len bytes or -42 is returned, and any positive status also becomes
     * -42. Like singleWriteFile, it reads from the currently selected file.
     */
    private int singleReadFile(byte[] fid, int position, int len, byte[] out) {
        String strAPDU = "B0B0" + String.format("%04x", position & 0xffff)
                + String.format("%02x", len);
        String strRecData;
        try {
            strRecData = card.SendAPDU(strAPDU);
            int r = statusToCode(getLastFour(strRecData));
            if (r == 0) {
                String tmp = strRecData.substring(0, strRecData.length()
                        - getLastFour(strRecData).length());
                int[] outLen = new int[1];
                outLen[0] = 0;
                if ((tmp.length() / 2) < len) {
                    Log.e("CoverCard", String.format("[erro] SingleReadFile: data size: request [%d], reply [%d]", len, outLen[0]));
                    return -42;
                }
                HexUtil.hexToBytesInto(tmp, out, outLen);
            }
            if (r > 0) {
                r = -42;
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SingleReadFile exception[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Creates container index as seven files whose ids start at index × 7 + 0x28, writes a name
     * record into the first one, then records the name file id in the container table. Index 0
     * uses 0x28 to 0x2E and index 1 uses 0x2F to 0x35; because id is a byte, index 31 and above
     * wrap past 0xFF. Status -23 from createFile is accepted like 0. Each step takes the lock on
     * its own, and a failure leaves the files already created in place.
     */
    public int createContainer(int index, String cName) {
        int r;
        // Names must be 1 to 15 characters long, since the name takes two bytes per character plus
        // a length byte and must fit in 32 bytes: 15 × 2 + 1 = 31.
        if (cName.length() == 0 || cName.length() * 2 + 1 > 32) {
            Log.e("CoverCard", "[erro] CreateContainer: invalid parameter, cName length");
            return -12;
        }
        byte[] fidContainer = new byte[]{0, 3};
        byte[] fidContainerName = new byte[]{0, 0};
        byte id = 0;
        DeviceInfo2 oDeviceInfo = new DeviceInfo2();
        oDeviceInfo.serial = new byte[2];
        // 每个Container占用7个文件
        id = (byte) (index * 7 + 0x28);
        fidContainerName[1] = id;
        oDeviceInfo.serial[0] = 0x00;
        // The post-increment leaves id pointing at the next file of this container, so each later
        // step takes the following id.
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x100;    //创建文件:内容长度
        oDeviceInfo.readPerm = (byte) 0xf0;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        //创建Container 名称文件
        oDeviceInfo.type = 0x1;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create Container name File failed r=" + r);
            return r;
        }
        CardInfo2 devInfo = new CardInfo2();
        r = getDevInfo(devInfo);
        if (r != 0) {
            Log.e("CoverCard", "[erro] CreateContainer GetDevInfo File failed r=" + r);
            return r;
        }
        // bCIstr first builds an 18-byte prefix from the device id and the clock, and the name
        // overwrites it afterwards, so prekey must be taken before the name loop runs.
        byte[] bCIstr = new byte[32];
        int[] outlen = new int[1];
        HexUtil.hexToBytesInto(devInfo.getId(), bCIstr, outlen);

        // Bytes 2 to 5 of the big-endian millisecond time go to bCIstr[18..21], then bytes 14 to
        // 17 are mixed with them by XOR; only bytes 0 to 17 end up in prekey.
        long time = System.currentTimeMillis();
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.putLong(0, time);
        byte[] bs = bb.array();
        System.arraycopy(bs, 2, bCIstr, 18, 4);

        bCIstr[14] ^= bCIstr[18];
        bCIstr[15] = (byte) (bCIstr[14] ^ bCIstr[19]);
        bCIstr[16] = (byte) (bCIstr[14] ^ bCIstr[20]);
        bCIstr[17] = (byte) (bCIstr[14] ^ bCIstr[21]);

        // prekey is the hex text of 18 bytes, 36 characters, and it is written to the file as
        // those characters' bytes.
        String prekey = HexUtil.toHex(bCIstr, 0, 18);

        int i, j = 0;
        // Each character is stored as its byte followed by 0, after a length byte of twice the
        // character count; "ab" becomes 04 'a' 00 'b' 00.
        bCIstr[0] = (byte) (cName.length() * 2);
        byte[] tmp = cName.getBytes();
        for (i = 0; ; i++) {
            if (0 == (i % 2)) {
                bCIstr[i + 1] = tmp[j++];
            } else {
                bCIstr[i + 1] = 0;
            }
            if (cName.length() * 2 == i + 1) {
                break;
            }
        }


        // The record is 36 prefix characters + 1 length byte + 2 bytes per character; "ab" needs
        // 36 + 1 + 4 = 41, which equals the array size 2 × 2 + 18 + 18 + 1.
        byte[] namea = new byte[cName.length() * 2 + 18 + 18 + 1];
        outlen[0] = prekey.length();
        System.arraycopy(prekey.getBytes(), 0, namea, 0, outlen[0]);
        System.arraycopy(bCIstr, 0, namea, outlen[0], cName.length() * 2 + 1);
        outlen[0] += cName.length() * 2 + 1;
        r = writeFileSafe(fidContainerName, 0, outlen[0], namea); //Container 名称
        if (r != 0) {
            Log.e("CoverCard", "[erro] CreateContainer Write Container name failed r=" + r);
            return r;
        }

        //创建交换证书
        oDeviceInfo.serial[0] = fidContainerName[0];
        // oDeviceInfo is reused for every file, so any field a step does not set keeps its value
        // from the previous step or its initial value.
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x0600;    //创建文件:内容长度
        oDeviceInfo.readPerm = (byte) 0xf0;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x01;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create exchange cert File failed r=" + r);
            return r;
        }

        //创建交换公钥
        oDeviceInfo.serial[0] = fidContainerName[0];
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x200;    //创建文件:内容长度
        oDeviceInfo.updatePerm = (byte) 0xf0;
        oDeviceInfo.readPerm = (byte) 0xf0;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x2;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create exchange public File failed r=" + r);
            return r;
        }

        //创建交换私钥
        oDeviceInfo.serial[0] = fidContainerName[0];
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x400;    //创建文件:内容长度
        oDeviceInfo.updatePerm = (byte) 0x11;
        oDeviceInfo.readPerm = (byte) 0x0f;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x3;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create exchange pirvate File failed r=" + r);
            return r;
        }


        //创建签名证书
        oDeviceInfo.serial[0] = fidContainerName[0];
        // updatePerm is not set here, so the signature certificate file is created with 0x11 left
        // over from the exchange private key step.
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x0600;    //创建文件:内容长度
        oDeviceInfo.readPerm = (byte) 0xf0;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x01;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create signature cert File failed r=" + r);
            return r;
        }

        //创建签名公钥
        oDeviceInfo.serial[0] = fidContainerName[0];
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x200;    //创建文件:内容长度
        oDeviceInfo.updatePerm = (byte) 0xf0;
        oDeviceInfo.readPerm = (byte) 0xf0;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x2;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create signature public File failed r=" + r);
            return r;
        }

        //创建签名私钥
        oDeviceInfo.serial[0] = fidContainerName[0];
        oDeviceInfo.serial[1] = id++;
        oDeviceInfo.room = 0x400;    //创建文件:内容长度
        oDeviceInfo.updatePerm = (byte) 0x11;
        oDeviceInfo.readPerm = (byte) 0x0f;    //创建文件:读权限
        oDeviceInfo.writePerm = (byte) 0x11;    //创建文件:写权限
        oDeviceInfo.type = 0x3;    //创建文件类型
        r = createFile(oDeviceInfo);
        if ((r != 0) && (-23 != r)) {
            Log.e("CoverCard", "[erro] CreateContainer Create signature pirvate File failed r=" + r);
            return r;
        }


        // The container table entry is 5 bytes: 00, the name file's low id byte, then 00, 24 and
        // 40, written at index × 5 in file 0x0003, the same record that updateContainer later
        // edits.
        bCIstr[0] = 0x00;
        bCIstr[1] = fidContainerName[1];

        bCIstr[2] = 0;
        bCIstr[3] = 0x24;

        bCIstr[4] = 0x40;

        r = writeFileSafe(fidContainer, index * 5, 5, bCIstr);
        if (r != 0) {
            Log.e("CoverCard", "[erro] CreateContainer Update Container info failed r=" + r);
            return r;
        }
        return r;
    }

    /**
     * Fills out with len bytes by requesting chunks of at most maxRespLen from getSingleRandom,
     * which takes the lock for each chunk; a failed chunk returns its code and leaves out partly
     * filled.
     */
    public int genRandom(int len, byte[] out) {
        if (len == 0) {
            return 0;
        }
        if (out == null || out.length < len) {
            Log.e("CoverCard", "[erro] GenRandom: invalid parameter, arr");
            return -12;
        }
        int res = 0;
        int size = 0;
        for (int p = 0; p < len; p += size) {
            size = len - p;
            if (size > maxRespLen) {
                size = maxRespLen;
            }
            byte ltemp[] = new byte[size];
            res = getSingleRandom(size, ltemp);
            if (res != 0) {
                Log.e("CoverCard", "[erro] GenRandom: getSingleRandom [" + res + "]");
                return res;
            }
            System.arraycopy(ltemp, 0, out, p, size);
        }
        return 0;
    }

    /**
     * Requests len random bytes with B0120000 and a length byte masked to 8 bits, so 256 would be
     * sent as 00. The reply data must be exactly 2 × len hex characters or -100 is returned. It
     * takes the lock itself, which getDevInfo already holds when it calls this.
     */
    private int getSingleRandom(int len, byte[] out) {
        String a = String.format("B0120000%02x", len & 0xff);
        String ttmp;
        lock.lock();
        try {
            ttmp = card.SendAPDU(a);
            String endTmp = getLastFour(ttmp);
            int r = statusToCode(endTmp);
            if (r != 0) {
                Log.e("CoverCard", "[erro] getSingleRandom: SendApud recv[" + ttmp + "]");
                return r;
            }
            String tmp = ttmp.substring(0, ttmp.length() - endTmp.length());
            if ((len * 2) == tmp.length()) {
                HexUtil.hexToBytesInto(tmp, out, null);
                return r;
            } else {
                Log.e("CoverCard", String.format("[erro] getSingleRandom: len[%d], data[%d][%s]", len, tmp.length(), ttmp.substring(0, tmp.length())));
            }
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] getSingleRandom dumps [" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -100;
    }

    /**
     * Cuts the PIN to sizPin bytes with truncateBytes, which accepts 6 to 16 bytes, and returns -7
     * when the length is rejected; the Card object performs the verification.
     */
    public int verifyPin(int adm, byte[] pin, int sizPin) {
        byte[] in = truncateBytes(pin, sizPin);
        if (null == in) {
            Log.e("CoverCard", "[erro] VerifyPIN: illegal pin format");
            return -7;
        }

        lock.lock();
        try {
            return card.VerifyPIN(adm, in);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both PINs go through the same 6-to-16-byte rule, and -7 reports whichever is rejected first,
     * the old PIN before the new one.
     */
    public int changePin(int adm, byte[] oldPin, int oldSiz, byte[] newPin, int newSiz) {
        byte[] inOld = truncateBytes(oldPin, oldSiz);
        if (null == inOld) {
            Log.e("CoverCard", "[erro] VerifyPIN: illegal oldPIN format");
            return -7;
        }
        byte[] inNew = truncateBytes(newPin, newSiz);
        if (null == inNew) {
            Log.e("CoverCard", "[erro] VerifyPIN: illegal newPIN format");
            return -7;
        }

        lock.lock();
        try {
            return card.ChangePIN(adm, inOld, inNew);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Asks the card to generate an RSA pair into the two given files: B026, then 01 for 1024 or 02
     * for 2048 bits, 0004 and the four file-id bytes. Any other size returns -12 before the card
     * is contacted.
     */
    public int genRsaKeyPair(int bit, byte[] fidPublic, byte[] fidPrivate) {
        String fpuk = String.format("%02x%02x%02x%02x", fidPublic[0] & 0xff, fidPublic[1] & 0xff, fidPrivate[0] & 0xff, fidPrivate[1] & 0xff);
        String bits = null;
        if (bit == 1024) {
            bits = "01";
        } else if (bit == 2048) {
            bits = "02";
        } else {
            Log.e("CoverCard", "[erro] GenRSAKeyPair invalid bits [" + bit + "]");
            return -12;
        }
        lock.lock();
        try {
            String strAPDU = "B026" + bits + "0004" + fpuk;
            String strRecData = card.SendAPDU(strAPDU);
            return statusToCode(strRecData);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GenRSAKeyPair [" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Sends B010000000 and parses the reply data into deviceInfo, then probes the chunk size with
     * a random request of maxRespLen bytes. If that probe fails, maxRespLen drops to bufferSize
     * for all later chunked calls, and the probe's error code is returned even though deviceInfo
     * has already been filled.
     */
    public int getDevInfo(CardInfo2 deviceInfo) {
        byte[] temp;
        if (deviceInfo == null) {
            Log.e("CoverCard", "[erro] GetDevInfo: dev should not be null.");
            return -12;
        }
        lock.lock();
        try {
            String a = "B010000000";
            String ttmp = card.SendAPDU(a);
            String endTmp = getLastFour(ttmp);
            int r = statusToCode(endTmp);
            if (r == 0) {
                String tmp = ttmp.substring(0, ttmp.length() - endTmp.length());
                deviceInfo.parse(tmp);
            } else {
                return r;
            }

            temp = new byte[maxRespLen];
            r = getSingleRandom(maxRespLen, temp);
            if (r != 0) {
                Log.i("CoverCard", "[erro] GenRandom: getSingleRandom 0xF5 len  [" + r + "]");
                maxRespLen = bufferSize;
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetDevInfo catch exceptin.");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -100;
    }

    /**
     * Sends b0e00000 followed by the descriptor's own hex encoding; the result code comes from the
     * whole reply.
     */
    public int createFile(DeviceInfo2 file) {
        if (file == null) {
            Log.e("CoverCard", "[erro] CreateFile: invalid parameter, file should not be null.");
            return -12;
        }

        String p2 = file.toHexString();
        String tmp = "b0e00000" + p2;

        lock.lock();
        try {
            String tmpret = card.SendAPDU(tmp);
            return statusToCode(tmpret);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] CreateFile: " + e.getStackTrace());
            return -2;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs an RSA public-key operation locally with the JCA "RSA" cipher, taking the modulus from
     * the first bits / 8 bytes of key.data; only exponent 65537 is accepted. in must be exactly
     * bits / 8 bytes. The result is copied into out, and outlen is set to out.length rather than
     * to the key size. Each checked JCA exception returns -100.
     */
    public int rsaPublicKeyCalc(KeyBlock key, byte[] in, int siz, byte[] out, int[] outlen) {
        lock.lock();
        try {
            if ((key.bits != 1024) && (key.bits != 2048)) {
                Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = " + key.bits);
                return -12;
            }
            if (siz != (key.bits / 8)) {
                Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = " + siz);
                return -12;
            }
            if (65537 == key.exponent) {
                byte[] n = new byte[key.bits / 8];
                byte[] e = new byte[]{0x01, 0x00, 0x01};
                System.arraycopy(key.data, 0, n, 0, key.bits / 8);
                BigInteger bigIntegerModulus = new BigInteger(1, n);
                BigInteger bigIntegerPublicExponent = new BigInteger(1, e);
                RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(
                        bigIntegerModulus, bigIntegerPublicExponent);
                KeyFactory keyFactory;
                Cipher cipher;
                cipher = Cipher.getInstance("RSA");
                keyFactory = KeyFactory.getInstance("RSA");
                cipher.init(Cipher.ENCRYPT_MODE,
                        keyFactory.generatePublic(rsaPublicKeySpec));
                byte[] finalData = cipher.doFinal(in);
                System.arraycopy(finalData, 0, out, 0, key.bits / 8);
                outlen[0] = out.length;
            } else {
                Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, e = "
                        + key.exponent);
                return -12;
            }
            return 0;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return -100;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return -100;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            return -100;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return -100;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return -100;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return -100;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Locking wrapper around __ReadSm2PubKey, which also closes the secure element service.
     */
    public int readSm2PublicKey(byte[] fid, KeyPair oKeyPair) {
        int r;
        lock.lock();
        try {
            r = __ReadSm2PubKey(fid, oKeyPair);
            if (r != 0) {
                Log.e("CoverCard", "[erro] __ReadSm2PubKey:  [" + r + "]");
            }
        } finally {
            lock.unlock();
        }
        return r;
    }

    /**
     * Writes an SM2 parameter set with B01A0002, the set's total length as one byte and its hex; a
     * length above 255 keeps only its low byte.
     */
    public int setSm2Param(KeySet sm2param) {
        String len = String.format("%02x", sm2param.getTotalLength() & 0xff);
        String a = "B01A0002" + len + sm2param.toHexString();
        String s = null;
        lock.lock();
        try {
            s = card.SendAPDU(a);
            return statusToCode(s);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SetSM2Param dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Type 1 hashes the message with the Z prefix before checking, and type 0 treats dat as the
     * 32-byte digest itself; both check in software, but type 1 still queries the card for the ID
     * and parameters.
     */
    public int sm2Verify(KeyPair pubKey, int type, byte[] dat, int siz, byte[] sig, int sigLen) {
        lock.lock();
        try {
            if (1 == type) {
                return __sm2_sign_verify_mac(pubKey, dat, siz, sig, sigLen);
            }

            if (0 == type) {
                return __sm2_verify_signature(pubKey, dat, siz, sig, sigLen);
            }
            //invaild type
            return -12;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Encrypts up to 148 bytes in software to the given public key. out must have room for
     * nPlainLen + 97 bytes, the 65-byte point plus 32 bytes. Returns 1 when the cipher yields
     * null, and otherwise sets outLen to the actual ciphertext length.
     */
    public int sm2Encrypt(KeyPair pubKey, byte[] plain, int nPlainLen, byte[] out, int[] outLen) {
        if (nPlainLen > 148) {
            Log.e("CoverCard", String.format("[erro] SM2Encrypt data length[%d] is over max-limit[%d]", nPlainLen, MAX_SM2_ENCRYPT_LEN));
            return -12;
        }

        if ((out == null) || (out.length < nPlainLen + 97)) {
            return -12;
        }

        Sm2Params sm2params = new Sm2Params();
        SM2Cipher sm2Cipher = new SM2Cipher(sm2params);
        byte[] arPubKey = new byte[65];
        //前导:X和Y分开写
        arPubKey[0] = 4;
        System.arraycopy(pubKey.partA, 0, arPubKey, 1, 32);
        System.arraycopy(pubKey.partB, 0, arPubKey, 33, 32);

        byte[] data = null;
        // The input is copied only when plain is longer than nPlainLen, because encrypt takes the
        // whole array.
        if (plain.length == nPlainLen) {
            data = plain;
        } else {
            data = new byte[nPlainLen];
            System.arraycopy(plain, 0, data, 0, nPlainLen);
        }


        byte[] cipherByte = sm2Cipher.encrypt(data, arPubKey);

        if (cipherByte == null) {
            Log.e("CoverCard", "pubkeyEncrypt err");
            //pubkEncrypt 加密失败
            return 1;
        }
        outLen[0] = cipherByte.length;
        System.arraycopy(cipherByte, 0, out, 0, cipherByte.length);
        return 0;
    }

    /**
     * Sets the card's SM2 ID with B01A0001, a one-byte length and the ID hex; when nIdLength is
     * above 255 the length field keeps only its low byte while all nIdLength bytes are still sent.
     */
    public int setSm2Id(byte[] PsIdData, int nIdLength) {
        String len = String.format("%02x", nIdLength & 0xff);
        StringBuilder hexString = new StringBuilder("");
        for (int i = 0; i < nIdLength; i++) {
            hexString.append(String.format("%02x", PsIdData[i]));
        }
        String a = "B01A0001" + len + hexString.toString();
        String s = null;
        lock.lock();
        try {
            s = card.SendAPDU(a);
            return statusToCode(s);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] SetSM2Id dumps [" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Sends the same request as __GetSM2Param, 192 bytes (0xC0), six 32-byte fields, but returns a
     * new KeySet built from the reply data, or null on a non-zero status or an exception.
     */
    public KeySet getSm2Param() {
        String ss2 = String.format("%02x", 192);
        String strRecData;
        String tmp;
        String strAPDU = "B01A0102" + ss2;
        lock.lock();
        try {
            strRecData = card.SendAPDU(strAPDU);
            tmp = strRecData.substring(strRecData.length() - 4);
            if (0 != statusToCode(strRecData.substring(strRecData.length() - 4)))
                return null;
            KeySet keySet = new KeySet(strRecData.substring(0, strRecData.length() - 4));
            return keySet;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetSM2Param dumps[" + e.getMessage() + "]");
            e.printStackTrace();
            return null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads file metadata without selecting the file: B0B1, the two fid bytes and the record
     * length DeviceInfo2 expects, then parses the reply data into oDeviceInfo on status 0.
     */
    public int getFileInfo(byte[] fid, DeviceInfo2 oDeviceInfo) {
        if (fid == null || fid.length < 2 || oDeviceInfo == null) {
            Log.e("CoverCard", "[erro] GetFileInfo: invalid parameter, id");
            return -12;
        }

        String strDumps = String.format("B0B1%02X%02X%02X", fid[0] & 0xff, fid[1] & 0xff, DeviceInfo2.getRecordLength() & 0xff);
        String result;
        lock.lock();
        try {
            result = card.SendAPDU(strDumps);
            if (result.length() < 4) {
                Log.e("CoverCard", "[erro] GetFileInfo response[" + result + "]");
                return -100;
            }
            String strRecvData = result.substring(0, result.length() - 4);
            int ret = statusToCode(result.substring(result.length() - 4));
            if (ret == 0) {
                oDeviceInfo.parseHexString(strRecvData);
            }
            return ret;

        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetFileInfo dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Sends B004000002 and the two fid bytes; the result code comes from the whole reply.
     */
    public int deleteFile(byte[] fid) {
        if (fid == null || fid.length < 2) {
            Log.e("CoverCard", "[erro] DeleteFile: invalid parameter, id");
            return -12;
        }
        String strDumps = String.format("B004000002%02x%02x", fid[0], fid[1]);
        String result;
        lock.lock();
        try {
            result = card.SendAPDU(strDumps);
            return statusToCode(result);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] DeleteFile dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Closes the secure element service under the lock, so it cannot run in the middle of another
     * locked command; exceptions are only printed.
     */
    public void closeCard() {
        lock.lock();
        try {
            card.CloseSEService();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Affects only the next openCard call, which clears the flag again.
     */
    public void setLowSpeedChannelOff(boolean off) {
        lowSpeedChannelOff = off;
    }

    /**
     * Uses the same command as genRsaKeyPair, with 03 in place of the key size byte.
     */
    public int genSm2KeyPair(byte[] fidPublic, byte[] fidPrivate) {
        String fpuk = String.format("%02x%02x%02x%02x", fidPublic[0] & 0xff, fidPublic[1] & 0xff, fidPrivate[0] & 0xff, fidPrivate[1] & 0xff);

        lock.lock();
        try {
            String a = "B026030004" + fpuk;
            String s = card.SendAPDU(a);
            return statusToCode(s);
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GenSM2KeyPair [" + e.getMessage() + "]");
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -2;
    }

    /**
     * Stores a certificate after a 4-byte big-endian length header: certLen 1000 is written as 00
     * 00 03 E8 at offset 0, and the certificate follows from offset 4, which is where readCert
     * looks. A negative length returns -12, and zero returns 0 without contacting the card.
     */
    public int writeCert(byte[] fid, byte[] cert, int certLen) {
        if (certLen < 0)
            return -12;
        else if (certLen == 0)
            return 0;
        else if ((null == cert) || (cert.length < certLen)) {
            return -12;
        }
        // 文件头4字节为证书长度
        byte[] length = new byte[4];
        length[0] = (byte) ((certLen >> 24) & 0xff);
        length[1] = (byte) ((certLen >> 16) & 0xff);
        length[2] = (byte) ((certLen >> 8) & 0xff);
        length[3] = (byte) (certLen & 0xff);
        lock.lock();
        try {
            int ret = SelectFile(fid);
            if (ret != 0) {
                Log.e("CoverCard", "[erro] ReadFile->[SelectFile][" + ret + "]");
                return ret;
            }
            ret = WriteFile(fid, 0, length.length, length);
            if (ret != 0) {
                Log.e("CoverCard", "[erro] WriteCert->[write cert length][" + ret + "]");
                return ret;
            }
            ret = WriteFile(fid, 0 + length.length, certLen, cert);
            if (ret != 0) {
                Log.e("CoverCard", "[erro] WriteCert->[write cert][" + ret + "]");
            }
            return ret;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Reads the 4-byte big-endian header, then that many bytes from offset 4 into out; out must
     * hold at least the stored length or -12 is returned. outLen is set only on success and only
     * if it has room. The service is closed on every path.
     */
    public int readCert(byte[] fid, byte[] out, int[] outLen) {
        int length = 0;
        byte[] lenB = new byte[4];
        lock.lock();
        try {
            int ret = SelectFile(fid);
            if (ret != 0) {
                Log.e("CoverCard", "[erro] ReadFile: [" + ret + "]");
            } else {
                ret = ReadFile(fid, 0, lenB.length, lenB);


                if (ret != 0) {
                    Log.e("CoverCard", "[erro] ReadCert: read file length error.");
                } else {
                    // Each byte is masked after shifting, so a negative byte cannot spill sign
                    // bits into higher positions; a header of 00 00 03 E8 gives 1000.
                    length = ((lenB[0] << 24) & 0xff000000) | ((lenB[1] << 16) & 0x00ff0000) | ((lenB[2] << 8) & 0x0000ff00) | ((lenB[3]) & 0x000000ff);
                    if (out.length < length) {
                        Log.e("CoverCard", "[erro] ReadCert: cert buffer is too small.");
                        return -12;
                    }
                    ret = ReadFile(fid, 0 + lenB.length, length, out);
                    if ((ret == 0) && (null != outLen) && (outLen.length > 0)) {
                        outLen[0] = length;
                    }
                }
            }
            return ret;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Runs SM4 locally with the caller's 16-byte key: algType 1 uses encryptEcb, 0 decryptEcb, 17
     * encryptCbc and 16 decryptCbc, the last two needing a 16-byte iv. Only len bytes of in are
     * used, the whole result is copied into out, which must be large enough, and a null result
     * returns 1.
     */
    public int sm4CryptBlock(byte[] key, byte[] in, int len, int algType, byte[] out, byte[] iv) {
        //enc data argument check
        if ((in == null) || (in.length == 0) || (len <= 0)) {
            return -12;
        }
        if ((out == null) || (out.length == 0)) {
            return -12;
        }
        if (key.length != 16) {
            return -12;
        }

        if (1 == algType) {
            byte[] dat = new byte[len];
            System.arraycopy(in, 0, dat, 0, len);
            byte[] cres = Sm4Cipher.encryptEcb(key, dat);
            if (cres == null) {
                return 1;
            } else {
                System.arraycopy(cres, 0, out, 0, cres.length);
            }
        } else if (algType == 0) {
            byte[] dat = new byte[len];
            System.arraycopy(in, 0, dat, 0, len);
            byte[] cres = Sm4Cipher.decryptEcb(key, dat);
            if (cres == null) {
                return 1;
            } else {
                System.arraycopy(cres, 0, out, 0, cres.length);
            }
        } else if (17 == algType) {
            if ((null == iv) || (iv.length != 16)) {
                return -12;
            }
            byte[] dat = new byte[len];
            System.arraycopy(in, 0, dat, 0, len);

            byte[] cres = Sm4Cipher.encryptCbc(key, dat, iv);
            if (cres == null) {
                return 1;
            } else {
                System.arraycopy(cres, 0, out, 0, cres.length);
            }
        } else if (16 == algType) {
            if ((null == iv) || (iv.length != 16)) {
                return -12;
            }
            byte[] dat = new byte[len];
            System.arraycopy(in, 0, dat, 0, len);
            byte[] cres = Sm4Cipher.decryptCbc(key, dat, iv);
            if (cres == null) {
                return 1;
            } else {
                System.arraycopy(cres, 0, out, 0, cres.length);
            }
        } else {
            //invaild type
            return -12;
        }
        return 0;
    }

    /**
     * Selects and then reads under one lock hold and closes the service afterwards;
     * updateContainer reads container records through it.
     */
    public int selectAndReadFile(byte[] fid, int filePos, int fileLenth, byte[] out) {
        lock.lock();
        try {
            int ret = SelectFile(fid);
            if (ret != 0) {
                return ret;
            }
            ret = ReadFile(fid, filePos, fileLenth, out);
            return ret;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Selects and then writes under one lock hold and closes the service afterwards;
     * createContainer and updateContainer write through it.
     */
    public int writeFileSafe(byte[] fid, int filePos, int fileLenth, byte[] data) {
        lock.lock();
        try {
            int ret = SelectFile(fid);
            if (ret != 0) {
                return ret;
            }
            ret = WriteFile(fid, filePos, fileLenth, data);
            return ret;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Runs SM1 through a CoverCard instance only when TMCAPI.useSmCrypt is set and returns -98
     * otherwise. The key is read from the card by ReadKey on first use and zero-padded from 16 to
     * 32 bytes. The accepted pairs are type 1 with algType 8, 0 with 9, 17 with 8 and 16 with 9;
     * any other pair gives -12, and a failing cipher call gives 1.
     */
    public int sm1Crypt(byte[] in, int inLen, int type, byte[] out, byte algType, byte[] iv) {
        if (TMCAPI.useSmCrypt) {
            int r;
            CoverCard cc = null;
            try {
                cc = new CoverCard();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if ((in == null) || (in.length == 0) || (inLen <= 0))   //enc data argument check
            {
                return -12;
            }
            if ((out == null) || (out.length == 0)) {
                return -12;
            }

            // The flag is set only after a successful read, so a failed ReadKey is tried again on
            // the next call.
            if (keyLoaded == 0) {
                byte[] loadedKey = new byte[16];
                r = ReadKey(loadedKey, loadedKey.length);
                if (r != 0) {
                    Log.e("CoverCard", "ReadKey ret [" + r + "]");
                    return r;
                }
                cryptKey = loadedKey;
                keyLoaded = 1;
            }
            // The 32-byte buffer holds the 16 key bytes followed by 16 zero bytes.
            byte[] key32 = new byte[32];
            for (int i = 0; i < 32; ++i) {
                key32[i] = 0;
            }
            System.arraycopy(cryptKey, 0, key32, 0, 16);
            byte[] dat, cres;

            if ((1 == type) && (algType == 8)) {
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                r = cc.CryptSmEcbEncrypt(key32, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }

            } else if ((type == 0) && (algType == 9)) {
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                r = cc.CryptSmEcbDecrypt(key32, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }

            } else if ((17 == type) && (algType == 8)) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                r = cc.CryptSmCbcEncrypt(key32, iv, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }

            } else if ((16 == type) && (algType == 9)) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                r = cc.CryptSmCbcDecrypt(key32, iv, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }

            } else {
                return -12;
            }
        } else {
            Log.e("CoverCard", "Not support SM1 alg");
            return -98;
        }
        return 0;
    }

    /**
     * Verifies an RSA signature by running the card's public-key operation (rsaCrypt with isPubKey
     * true) on signedData, stripping type 1 padding and comparing what remains with the expected
     * hash. dataType 1 hashes in, with SHA-256 for 2048-bit keys and SHA-1 for 1024-bit keys;
     * dataType 0 takes in as a 20-byte hash. Returns 1 on a length or byte mismatch, otherwise
     * rsaCrypt's code.
     */
    public int rsaVerifyHash(byte[] key, int keyLength, int dataType, byte[] in, int inLen, byte[] signedData, int signLen) {
        byte[] inMac = in;
        int inLength = inLen;
        if ((keyLength != 1024) && (keyLength != 2048)) {
            Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
                    + keyLength);
            return -12;
        }

        byte[] out = new byte[keyLength / 8];
        int[] outlen = new int[]{0};
        byte[] keyunpad = new byte[keyLength / 8];
        int[] keyunpadLen = new int[]{0};

        if (dataType == 1) {
            sha1(in, inLen);
            if (keyLength == 2048) {
                inMac = sha256(in, inLen);
            } else {
                inMac = sha1(in, inLen);
            }
            if (null == inMac) {
                Log.e("CoverCard", "[erro] RSASign: SHA1 error");
                return -100;
            }
            inLength = inMac.length;
        } else if (dataType == 0) {
            if ((inLen != 20) || (in.length < inLen)) {
                Log.e("CoverCard", String.format("[erro] RSASign: invalid dat/diz, datatype %d, dat.length %d, diz %d", dataType, in.length, inLen));
                return -12;
            }
        } else {
            Log.e("CoverCard", "[erro] RSASign: invalid datatype [" + dataType + "]");
            return -12;
        }

        lock.lock();
        int ret;
        try {
            ret = rsaCrypt(key, signedData, signLen, out, outlen, true);
        } finally {
            lock.unlock();
        }
        if (ret == 0) {
            removePadding(out, outlen[0], keyunpad, keyunpadLen);
            if (inLength != keyunpadLen[0]) //数据长度不对
            {
                return 1;
            }
            for (int i = 0; i < inLength; i++) {
                if (inMac[i] != keyunpad[i]) //数据不相等
                {
                    return 1;
                }
            }
        }
        return ret;
    }

    /**
     * Signs with the card's private key file key: dataType 1 hashes in first (SHA-256 for 2048-bit
     * keys, SHA-1 for 1024-bit keys), dataType 0 needs a 20-byte hash, and the result comes from
     * rsaCrypt with isPubKey false. inLen must be positive.
     */
    public int rsaSign(byte[] key, int keyLength, int dataType, byte[] in, int inLen, byte[] signData, int[] signLen) {
        if ((keyLength != 1024) && (keyLength != 2048)) {
            Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
                    + keyLength);
            return -12;
        }
        if (inLen > 0) {
            if (dataType == 1) {
                sha1(in, inLen);
                if (keyLength == 2048) {
                    in = sha256(in, inLen);
                } else {
                    in = sha1(in, inLen);
                }
                if (null == in) {
                    Log.e("CoverCard", "[erro] RSASign: SHA1 error");
                    return -100;
                }
                inLen = in.length;
            } else if (dataType == 0) {
                if ((inLen != 20) || (in.length < inLen)) {
                    Log.e("CoverCard", String.format("[erro] RSASign: invalid dat/diz, datatype %d, dat.length %d, diz %d", dataType, in.length, inLen));
                    return -12;
                }
            } else {
                Log.e("CoverCard", "[erro] RSASign: invalid datatype [" + dataType + "]");
                return -12;
            }
        } else {
            Log.e("CoverCard", "[erro] RSASign: " + String.format("invalid parameter, siz should above 0,  but diz = %d", inLen));
            return -12;
        }
        lock.lock();
        try {
            return rsaCrypt(key, in, inLen, signData, signLen, false);
        } finally {
            lock.unlock();
        }
    }

    /**
     * With TMCAPI.useSmCrypt, the card key is loaded once and SM4 runs locally; otherwise the card
     * does the work through sendTmpCipher in smBlockSize slices. Software mode accepts type 1 with
     * algType 8, 0 with 9, and 17 or 16 with any algType, while the card path passes type as the
     * mode and algType as the multiple byte. outLen is the result length for encryption and the
     * input length for decryption.
     */
    public int sm4Crypt(byte[] in, int inLen, int type, byte[] out, int[] outLen,
                        byte algType, byte[] iv) {
        int ret;

        if ((in == null) || (in.length == 0) || (inLen <= 0))   //enc data argument check
        {
            return -12;
        }
        if ((out == null) || (out.length == 0)) {
            return -12;
        }

        if (TMCAPI.useSmCrypt) {
            if (keyLoaded2 == 0) {
                byte[] loadedKey = new byte[16];
                ret = ReadKey(loadedKey, loadedKey.length);
                if (ret != 0) {
                    Log.e("CoverCard", "ReadKey ret [" + ret + "]");
                    return ret;
                }
                cryptKey = loadedKey;
                keyLoaded2 = 1;
            }
            byte[] dat, cres;

            if ((1 == type) && (algType == 8)) {
                dat = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                cres = Sm4Cipher.encryptEcb(cryptKey, dat);
                if (cres == null) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                    outLen[0] = cres.length;
                }
            } else if ((type == 0) && (algType == 9)) {
                dat = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                cres = Sm4Cipher.decryptEcb(cryptKey, dat);
                if (cres == null) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                    outLen[0] = dat.length;
                }
            } else if (17 == type) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                cres = Sm4Cipher.encryptCbc(cryptKey, dat, iv);
                if (cres == null) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                    outLen[0] = cres.length;
                }
            } else if (16 == type) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                cres = Sm4Cipher.decryptCbc(cryptKey, dat, iv);
                if (cres == null) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                    outLen[0] = dat.length;
                }
            } else {
                //invaild type
                return -12;
            }
        } else {
            // Card path: for inLen 500 the slices are 208, 208 and 84 bytes, each written to out
            // at the same offset as its input, so out must hold at least inLen bytes.
            int iCurLen = 0;
            int blockSize = smBlockSize;
            while (iCurLen < inLen) {
                if ((inLen - iCurLen) <= blockSize) {
                    blockSize = (inLen - iCurLen);
                }
                int tmpIn = 0 + iCurLen;

                byte[] indata2 = new byte[blockSize];
                byte[] dataout = new byte[blockSize];
                System.arraycopy(in, tmpIn, indata2, 0, blockSize);
                ret = sendTmpCipher(algType, indata2, blockSize, type, dataout, iv);
                if (0 != ret) {
                    Log.e("CoverCard", "[erro] SM4 : __TmpCipher ["
                            + ret + "]");
                    return ret;
                }
                System.arraycopy(dataout, 0, out, iCurLen, blockSize);
                iCurLen += blockSize;
                // Between CBC slices, the next IV comes from nextCbcIv using this slice's input
                // and output, so each later slice is sent with a fresh IV; none is computed after
                // the last slice.
                if ((type == 17 || type == 16) && iCurLen < inLen) {
                    iv = nextCbcIv(type, indata2, dataout, blockSize);
                }
            }
            outLen[0] = iCurLen;
        }
        return 0;
    }

    /**
     * Writes the 32-byte SM3 digest of the first inLen bytes into out, computed locally when
     * TMCAPI.useSmCrypt is set and otherwise by the card in packets.
     */
    public int sm3Digest(byte[] in, int inLen, byte[] out) {
        int ret;
        if ((in == null) || (out == null)) {
            return -12;
        }
        if ((inLen <= 0) || (in.length < inLen) || (out.length < 32)) {
            return -12;
        }
        lock.lock();
        try {
            if (TMCAPI.useSmCrypt) {
                SM3Digest digest = new SM3Digest();

                digest.update(in, 0, inLen);
                byte[] out2 = digest.getDigest();
                if (out2 == null) {
                    Log.e("CoverCard", "SM3 doFinal error!");
                    return 1;
                }
                System.arraycopy(out2, 0, out, 0, 32);

            } else {
                byte[] inTemp;
                byte[] outTemp = new byte[32];
                int preLen = 0;
                // Packets are at most maxRespLen bytes: with a limit of 240, 600 bytes go as 240
                // (type 1), 240 (type 2) and 120 (type 3), while 200 bytes go as a single packet
                // of type 0.
                while (preLen < inLen) {
                    int curLen = inLen - preLen;
                    // 0:单包 1:首包 2:中间包 3:末包
                    int type;
                    if (curLen > maxRespLen) {
                        curLen = maxRespLen;
                        if (preLen == 0) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                    } else if (preLen == 0) {
                        type = 0;
                    } else {
                        type = 3;
                    }
                    inTemp = new byte[curLen];
                    System.arraycopy(in, (0 + preLen), inTemp, 0, curLen);

                    ret = sm3SendData(inTemp, curLen, 3, type, outTemp);
                    if (ret != 0) {
                        Log.e("CoverCard", "[erro] SM3 : sm3SendData ["
                                + ret + "]");
                        return ret;
                    }
                    // out is overwritten after every packet, so it ends up holding the reply to
                    // the last packet.
                    System.arraycopy(outTemp, 0, out, 0, 32);
                    preLen += curLen;
                }
            }
        } finally {
            lock.unlock();
        }
        return 0;
    }

    /**
     * Type 1 reads the public key from PszId, builds the Z-prefixed digest and has the card verify
     * it; type 0 sends pSrcData directly as a 32-byte digest. pDstData is the signature and
     * nDstLen its length.
     */
    public int sm2Crypt(byte[] PszId, int type, byte[] pSrcData, int nSrcLen, byte[] pDstData, int nDstLen) {
        lock.lock();
        try {
            if (1 == type) {
                return SM2SignVerifyEx(PszId, pSrcData, nSrcLen, pDstData, nDstLen);
            }

            if (0 == type) {
                return SM2SignVerify(PszId, pSrcData, nSrcLen, pDstData, nDstLen, true);
            }
            //invaild type
            return -12;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Checks the key size and that inLen equals keyLength / 8, then runs rsaCrypt as a public-key
     * operation with type byte 00.
     */
    public int rsaPublicCryptChecked(byte[] key, int keyLength, byte[] in, int inLen, byte[] out, int[] outLen) {
        lock.lock();
        try {
            if ((keyLength != 1024) && (keyLength != 2048)) {
                Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
                        + keyLength);
                return -12;
            }
            if (inLen != (keyLength / 8)) {
                Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = " + inLen);
                return -12;
            }
            return rsaCrypt(key, in, inLen, out, outLen, true);

        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends a caller-built command of at least 5 bytes unchanged and decodes the reply data into
     * out on status 0; there is no catch here, so an exception is not turned into a result code.
     */
    public int transmitApdu(byte[] apdu, int apduLen, byte[] out, int[] outLen) {
        lock.lock();
        try {
            if (apdu == null || out == null || apduLen < 5 || apdu.length < apduLen) {
                return -12;
            }
            String strAPDU = HexUtil.toHex(apdu, apduLen);
            String result = card.SendAPDU(strAPDU);
            String endTmp = getLastFour(result);
            int r = statusToCode(endTmp);
            if (r == 0) {
                HexUtil.hexToBytesInto(result.substring(0, result.length() - endTmp.length()), out, outLen);
            }
            return r;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The card encrypts through SM2_Calc into a temporary buffer the size of pDstData, then
     * __sm2_cipher_help copies it into pDstData, moving the 32-byte block after the point to the
     * end. pDstLen[0] is the card's output length and must be at least 97 for that reorder.
     */
    public int sm2EncryptChecked(byte[] PsKeyID, byte[] pSrcData, int nSrcLen, byte[] pDstData, int[] pDstLen) {
        if (nSrcLen > 148) {
            Log.e("CoverCard", String.format("[erro] SM2Encrypt data length[%d] is over max-limit[%d]", nSrcLen, MAX_SM2_ENCRYPT_LEN));
            return -12;
        }

        if ((pDstData == null) || (pDstData.length < nSrcLen + 97)) {
            return -12;
        }

        byte[] out = new byte[pDstData.length];
        int res;
        lock.lock();
        try {
            res = SM2_Calc(PsKeyID, pSrcData, nSrcLen, out, pDstLen);
        } finally {
            lock.unlock();
        }
        if (res == 0) {
            __sm2_cipher_help(out, pDstData, pDstLen[0], true);
        }
        return res;
    }

    /**
     * Writes a 644-byte private key record: bits as 4 little-endian bytes, then prime1, prime2,
     * exponent1, exponent2 and coefficient, 128 bytes each, at offsets 4, 132, 260, 388 and 516.
     * Each field must hold at least 128 bytes.
     */
    public int writeRsaPrivateKey(byte[] fidRSAPriKey, RsaPrivateKey oKeyPri) {
        if (oKeyPri == null) {
            Log.e("CoverCard", "[erro] WriteRSAPrivateKey : invalid key, should not be null.");
            return -12;
        }
        lock.lock();
        try {
            int r = SelectFile(fidRSAPriKey);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteRSAPrivateKey : SelectFile [" + r + "]");
                return r;
            }
            byte[] tmp = new byte[644];
            System.arraycopy(HexUtil.intToBytesLE(oKeyPri.bits), 0, tmp, 0, 4);
            System.arraycopy(oKeyPri.prime1, 0, tmp, 4, 128);
            System.arraycopy(oKeyPri.prime2, 0, tmp, 132, 128);
            System.arraycopy(oKeyPri.exponent1, 0, tmp, 260, 128);
            System.arraycopy(oKeyPri.exponent2, 0, tmp, 388, 128);
            System.arraycopy(oKeyPri.coefficient, 0, tmp, 516, 128);
            r = WriteFile(fidRSAPriKey, 0, 644, tmp);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteRSAPrivateKey : WriteFile [" + r + "]");
                return r;
            }
            return 0;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Reads the 264-byte record laid out as writeRsaPublicKey writes it: bits little-endian at
     * offset 0, a 256-byte modulus area at offset 4 and the exponent little-endian at offset 260.
     * A 1024-bit key uses only the first 128 bytes of that area, since rsaPublicKeyCalc reads bits
     * / 8 bytes.
     */
    public int readRsaPublicKey(byte[] fidRSAPubKey, KeyBlock oKeyPub) {
        if (oKeyPub == null) {
            Log.e("CoverCard", "[erro] ReadRSAPublicKey: invalid parameter, key should not be null");
            return -12;
        }
        byte[] szRecv = new byte[264];
        lock.lock();
        try {
            int r = SelectFile(fidRSAPubKey);
            if (r != 0) {
                Log.e("CoverCard", "[erro] ReadRSAPublicKey: SelectFile [" + r + "]");
                return r;
            }
            r = ReadFile(fidRSAPubKey, 0, 264, szRecv);
            if (r != 0) {
                Log.e("CoverCard", "[erro] ReadRSAPublicKey: ReaFile [" + r + "]");
                return r;
            }
            oKeyPub.bits = HexUtil.bytesToIntLE(szRecv, 0);
            oKeyPub.exponent = HexUtil.bytesToIntLE(szRecv, 260);
            System.arraycopy(szRecv, 4, oKeyPub.data, 0, 256);
            return 0;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * The reverse of readRsaPublicKey; oKeyPub.data must supply 256 bytes even for a 1024-bit key.
     */
    public int writeRsaPublicKey(byte[] fidRSAPubKey, KeyBlock oKeyPub) {
        if (oKeyPub == null) {
            Log.e("CoverCard", "[erro] WriteRSAPublicKey: invalid key, should not be null.");
            return -12;
        }
        lock.lock();
        try {
            int r = SelectFile(fidRSAPubKey);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteRSAPrivateKey: SelectFile + [" + r + "]");
                return r;
            }
            byte[] bits = HexUtil.intToBytesLE(oKeyPub.bits);
            byte[] e = HexUtil.intToBytesLE(oKeyPub.exponent);
            byte[] tmp = new byte[264];
            System.arraycopy(bits, 0, tmp, 0, 4);
            System.arraycopy(oKeyPub.data, 0, tmp, 4, 256);
            System.arraycopy(e, 0, tmp, 4 + 256, 4);
            r = WriteFile(fidRSAPubKey, 0, 264, tmp);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteRSAPublicKey: WriteFile [" + r + "]");
                return r;
            }
            return 0;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Writes the 32-byte private scalar at offset 0 of the selected file.
     */
    public int writeSm2PrivateKey(byte[] fidSM2PriKey, Sm2PrivateKey oKey) {
        if (oKey == null) {
            Log.e("CoverCard", "[erro] WriteSM2PrivateKey: invalid key, should not be null");
            return -12;
        }
        lock.lock();
        try {
            int r = SelectFile(fidSM2PriKey);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteSM2PrivateKey: SelectFile [" + r + "]");
                return r;
            }
            r = WriteFile(fidSM2PriKey, 0, 32, oKey.scalar);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteSM2PrivateKey: WriteFile [" + r + "]");
                return r;
            }
            return 0;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Writes X then Y as 64 bytes, the layout __ReadSm2PubKey reads back.
     */
    public int writeSm2PublicKey(byte[] fidSM2PubKey, KeyPair oKeyPair) {
        if (oKeyPair == null) {
            Log.e("CoverCard", "[erro] WriteSM2PublicKey: invalid key, should not be null");
            return -12;
        }
        lock.lock();
        try {
            int r = SelectFile(fidSM2PubKey);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteSM2PublicKey: SelectFile [" + r + "]");
                return r;
            }
            byte[] szRecv = new byte[64];
            System.arraycopy(oKeyPair.partA, 0, szRecv, 0, 32);
            System.arraycopy(oKeyPair.partB, 0, szRecv, 32, 32);
            r = WriteFile(fidSM2PubKey, 0, 64, szRecv);
            if (r != 0) {
                Log.e("CoverCard", "[erro] WriteSM2PublicKey: WriteFile [" + r + "]");
                return r;
            }
            return 0;
        } finally {
            card.CloseSEService();
            lock.unlock();
        }
    }

    /**
     * Polls up to ten times, one second apart, for the SIM to report SIM_STATE_READY, then opens
     * the secure element service whatever the outcome, only logging when the SIM is not ready.
     * Both high-speed channels are always enabled and the second low-speed channel is always
     * disabled, while the first low-speed channel follows lowSpeedChannelOff. A null context
     * returns without opening anything.
     */
    public void openCard(Context context, Card.SCSupported supported) {
        if (null == context) {
            return;
        }
        boolean isSimOk = false;
        int retry_count = 10;
        //check SIM card is ready?

        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        while (retry_count > 0) {
            int simState = tm.getSimState();
            if (TelephonyManager.SIM_STATE_READY == simState) {
                Log.i("CoverCard", "SIM READY");
                isSimOk = true;
                break;
            } else {
                retry_count--;
                Log.i("CoverCard", "simstate = " + simState);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (isSimOk == false) {
            Log.e("CoverCard", "SIM NOT READY");
        }

        if (lowSpeedChannelOff) {
            card.setHighSpeedChannel2Used(true);
            card.setHighSpeedChannel1Used(true);
            card.setLowSpeedChannel1Used(false);
        } else {
            card.setHighSpeedChannel2Used(true);
            card.setHighSpeedChannel1Used(true);
            card.setLowSpeedChannel1Used(true);
        }
        card.setLowSpeedChannel2Used(false);
        // Reset here so that the low-speed setting applies to a single open.
        lowSpeedChannelOff = false;
        card.OpenSEService(context, supported);
    }

    public void setLogEnabled(boolean enabled) {
        card.setPrintLog(enabled);
    }

    public String getCardType() {
        return card.getOtiType();
    }

    /**
     * The PUK must be exactly 8 bytes and the new PIN 6 to 16 bytes; unlike verifyPin and
     * changePin, rejections return -12.
     */
    public int unlockPin(int admin, byte[] puk, int pukLength, byte[] newPin, int pinL) {
        if (pukLength != 8 || puk.length < 8) {
            Log.e("CoverCard", "[erro] ReloadPIN: invalid parameter, illegal puk length");
            return -12;
        }

        byte[] inPuk = truncateBytes(puk, pukLength);
        if (null == inPuk) {
            Log.e("CoverCard", "[erro] ReloadPIN: invalid parameter, illegal puk");
            return -12;
        }
        byte[] inPIN = truncateBytes(newPin, pinL);
        if (null == inPIN) {
            Log.e("CoverCard", "[erro] ReloadPIN: illegal pin format");
            return -12;
        }
        lock.lock();
        try {
            return card.UnlockPIN(admin, inPuk, inPIN);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like sm1Crypt but with the caller's 16-byte key, zero-padded to 32, and with no algType
     * pairing: decrypt 1 calls CryptSmEcbEncrypt, 0 CryptSmEcbDecrypt, 17 CryptSmCbcEncrypt and 16
     * CryptSmCbcDecrypt, the last two needing a 16-byte iv. Returns -98 when TMCAPI.useSmCrypt is
     * off.
     */
    public int sm1CryptBlock(byte[] key, byte[] in, int inLen, int decrypt, byte[] out, byte[] iv) {
        if (TMCAPI.useSmCrypt) {
            int r;
            CoverCard cc = null;
            try {
                cc = new CoverCard();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if ((in == null) || (in.length == 0) || (inLen <= 0))   //enc data argument check
            {
                return -12;
            }
            if ((out == null) || (out.length == 0)) {
                return -12;
            }
            if (key.length != 16) {
                return -12;
            }

            byte[] key32 = new byte[32];
            for (int i = 0; i < 32; ++i) {
                key32[i] = 0;
            }
            System.arraycopy(key, 0, key32, 0, 16);
            byte[] dat, cres;

            if (1 == decrypt) {
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                r = cc.CryptSmEcbEncrypt(key32, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }
            } else if (0 == decrypt) {
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);
                r = cc.CryptSmEcbDecrypt(key32, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }
            } else if (17 == decrypt) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                r = cc.CryptSmCbcEncrypt(key32, iv, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }
            } else if (16 == decrypt) {
                if ((null == iv) || (iv.length != 16)) {
                    return -12;
                }
                dat = new byte[inLen];
                cres = new byte[inLen];
                System.arraycopy(in, 0, dat, 0, inLen);

                r = cc.CryptSmCbcDecrypt(key32, iv, dat, dat.length, cres);
                if (r != 0) {
                    return 1;
                } else {
                    System.arraycopy(cres, 0, out, 0, cres.length);
                }
            } else {
                //invaild type
                return -12;
            }
        } else {
            Log.e("CoverCard", "Not support SM1 alg");
            return -98;
        }
        return 0;
    }

    /**
     * Reads the card's SM2 ID with B01A0101 and length 0x10 and decodes the reply data into
     * pSzGetBuff. It takes no lock; getSm2Id wraps it, and __sm2_calc_mac reaches it only from
     * methods that hold the lock.
     */
    public int fetchSm2Id(byte[] pSzGetBuff, int[] pOutLen) {
        String a = "B0" + "1A" + "01" + "01" + String.format("%02x", 0x10);
        String endTmp;
        String ttmp;
        try {
            int r;
            ttmp = card.SendAPDU(a);
            endTmp = getLastFour(ttmp);
            r = statusToCode(endTmp);
            if (r != 0) {
                return r;
            }
            String tmp = ttmp.substring(0, ttmp.length() - endTmp.length());
            HexUtil.hexToBytesInto(tmp, pSzGetBuff, pOutLen);
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetSM2Id dumps[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Reorders the ciphertext so that its last 32 bytes sit directly after the 65-byte point, then
     * sends it to the card with SM2_Calc, which writes the plaintext into pDstData. An nSrcLen
     * below 97 makes __sm2_cipher_help throw, and the 245 bound keeps the length byte at 247 or
     * less.
     */
    public int sm2DecryptData(byte[] PsKeyID, byte[] pSrcData, int nSrcLen, byte[] pDstData, int[] pDstLenBuff) {
        if (nSrcLen > 245) {
            Log.e("CoverCard", String.format("[erro] SM2Decrypt data length[%d] is over max-limit[%d]", nSrcLen, MAX_SM2_DECRYPT_LEN));
            return -12;
        }

        if ((pSrcData == null) || (pSrcData.length < 97) || (pSrcData.length < nSrcLen)) {
            return -12;
        }

        byte[] outtemp = new byte[nSrcLen];
        __sm2_cipher_help(pSrcData, outtemp, nSrcLen, false);
        lock.lock();
        try {
            return SM2_Calc(PsKeyID, outtemp, nSrcLen, pDstData, pDstLenBuff);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Selects fid under the lock and closes the service only when selection fails, leaving it open
     * after success for the commands that follow.
     */
    public int selectFileChecked(byte[] fid) {
        lock.lock();
        try {
            int r = SelectFile(fid);
            if (r != 0) {
                Log.e("CoverCard", "[erro] SelectFile: errorcode [ "
                        + r + " ]");
                card.CloseSEService();
            }
            return r;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Selects a file with B0A4000C02 and the two fid bytes, taking no lock since its callers hold
     * it. Returns -12 for a short fid, -2 after an exception, and otherwise the code from the
     * whole reply.
     */
    private int SelectFile(byte[] fid) {
        if (fid == null || fid.length < 2) {
            Log.e("CoverCard", "[erro] SelectFile: invalid parameter, fid");
            return -12;
        }
        int r = -2;
        String tmp = "B0" + "A4"
                + "00" + "0C"
                + "02" + String.format("%02x%02x", fid[0] & 0xff, fid[1] & 0xff);    //选择文件

        try {
            String tmpret = card.SendAPDU(tmp);
            r = statusToCode(tmpret);
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "SelectFile catch an exception [" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Locking wrapper around __GetSM2Param.
     */
    public int fetchSm2Param(KeySet sm2param) {
        int r = -2;
        lock.lock();
        try {
            r = __GetSM2Param(sm2param);
            if (r != 0) {
                Log.e("CoverCard", String.format("[erro][__GetSM2Param] [%s]", r));
            }
        } finally {
            lock.unlock();
        }
        return r;
    }

    /**
     * Requests 192 bytes (0xC0), six 32-byte fields, with B01A0102 and parses the reply data into
     * SM2Param on status 0; __sm2_calc_mac uses four of those fields.
     */
    private int __GetSM2Param(KeySet SM2Param) {
        if (SM2Param == null) {
            Log.e("CoverCard", "[erro] GetSM2Param: invalid sm2param, should not be null.");
            return -12;
        }
        String ss2 = String.format("%02x", 192);
        String strRecData;
        String tmp;
        String strAPDU = "B01A0102" + ss2;
        try {
            strRecData = card.SendAPDU(strAPDU);
            tmp = getLastFour(strRecData);
            int r = statusToCode(tmp);
            if (r == 0) {
                String data = strRecData.substring(0, strRecData.length() - tmp.length());
                SM2Param.parseHexString(data);

            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", "[erro] GetSM2Param dumps [" + e.getMessage() + "]");
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Locking wrapper around fetchSm2Id.
     */
    public int getSm2Id(byte[] pSzGetBuff, int[] pOutLen) {
        int r = -2;
        lock.lock();
        try {
            r = fetchSm2Id(pSzGetBuff, pOutLen);
            if (r != 0) {
                Log.e("CoverCard", String.format("[erro][__GetSM2Id] [" + r + "]"));
            }
        } finally {
            lock.unlock();
        }
        return r;
    }

    /**
     * Makes the same checks as rsaPublicCryptChecked but runs rsaCrypt with isPubKey false, so the
     * type byte is 01.
     */
    public int rsaPublicCrypt(byte[] key, int keyLength, byte[] in, int inLen, byte[] out, int[] outLen) {
        lock.lock();
        try {
            if ((keyLength != 1024) && (keyLength != 2048)) {
                Log.e("CoverCard", "[erro] RSAPublicKey : invalid parameter, bits = "
                        + keyLength);
                return -12;
            }
            if (inLen != (keyLength / 8)) {
                Log.e("CoverCard", "[erro] RSAPubKeyCalc : invalid parameter, siz = " + inLen);
                return -12;
            }
            return rsaCrypt(key, in, inLen, out, outLen, false);

        } finally {
            lock.unlock();
        }
    }

    /**
     * random_r_len selects the path, and the arguments are passed on by position. For 0, SM2Sign
     * gets puc_random_r as the key id, PsKeyID as the 32-byte digest, messageLen as its length,
     * messageData as the signature buffer and PsKeyIDLen as the length holder. For 1, SM2SignEx
     * reads the public key from puc_hash_Z, hashes PsKeyID with the Z prefix and signs with
     * puc_random_r. Any other value gives -12.
     */
    public int sm2Process(byte[] puc_hash_Z, byte[] puc_random_r, int random_r_len, byte[] PsKeyID, int messageLen, byte[] messageData, int[] PsKeyIDLen) {
        lock.lock();
        try {
            if (random_r_len == 0) {

                return SM2Sign(puc_random_r, PsKeyID, messageLen, messageData, PsKeyIDLen);
            } else if (random_r_len == 1) {
                return SM2SignEx(puc_hash_Z, puc_random_r, PsKeyID, messageLen, messageData, PsKeyIDLen);
            }
            return -12;

        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs an RSA operation on the card with key file keyID, type 00 for public and 01 for
     * private. Inputs of up to 237 bytes go in one packet with flag 00; longer inputs go as a
     * first packet with flag 01 carrying the key id, full middle packets with flag 02 and a last
     * packet with flag 03. out and outlen are rewritten by every packet, so the last reply is what
     * remains.
     */
    public int rsaCrypt(byte[] keyID, byte[] dat, int siz, byte[] out, int[] outlen, boolean isPubKey) {
        if (null == keyID || keyID.length < 2) {
            return -12;
        }
        if (null == dat || dat.length < siz) {
            return -12;
        }
        if (null == outlen || (outlen.length == 0)) {
            return -12;
        }
        if (null == out) {
            return -12;
        }
        int type = 0;
        if (!isPubKey) {
            type = 1;
        }
        if (siz <= RSA_CHUNK_SIZE) {
            return RSA_Calc(keyID, type, 0x00, dat, siz, out, outlen);
        } else {
            int res, noff = 0, fsizeOff = 0, rmd = siz;

            // For siz 256, num is 2: a first packet of 237 bytes, no middle packet, and a last
            // packet of 19 bytes. For siz 474, num is 3: a first and one middle packet of 237
            // bytes each, then a last packet of 0 bytes, because rmd is siz - i × 237 with i = 2.
            int num = (siz / RSA_CHUNK_SIZE) + 1;
            byte[] buffer = new byte[RSA_CHUNK_SIZE];
            System.arraycopy(dat, noff, buffer, 0, RSA_CHUNK_SIZE);
            res = RSA_Calc(keyID, type, 0x01, buffer, RSA_CHUNK_SIZE, out, outlen);
            if (res != 0) {
                Log.e("CoverCard", String.format("[erro][RSA_Calc] RSA_Calc_1 pad[%d] type[%d] r[%d]", type, 0x01, res));
                return res;
            }
            noff += RSA_CHUNK_SIZE;
            int i;
            for (i = 1; i < (num - 1); i++) {
                System.arraycopy(dat, noff, buffer, 0, RSA_CHUNK_SIZE);
                res = RSA_Calc(null, type, 0x02, buffer, RSA_CHUNK_SIZE, out, outlen);
                if (res != 0) {
                    return res;
                }
                noff += RSA_CHUNK_SIZE;
            }
            rmd = siz - (i * RSA_CHUNK_SIZE);
            fsizeOff = rmd;
            System.arraycopy(dat, noff, buffer, 0, fsizeOff);
            res = RSA_Calc(null, type, 0x03, buffer, rmd, out, outlen);
            return res;
        }
    }

    /**
     * Builds one RSA packet: B017, the type and flag bytes, a length byte and the data. With a key
     * id the length is siz + 2 and the two key bytes come before the data, so 237 bytes give 0xEF;
     * without one the length is siz masked to a byte. Reply data is decoded into out on status 0.
     */
    private int RSA_Calc(byte[] keyID, int type, int flag, byte[] dat, int siz, byte[] out, int[] outlen) {
        String strifelag = "";
        strifelag = String.format("%02X%02X", type, flag);
        String strsiz = "";
        String strkeyID = "";
        if (keyID != null) {
            strsiz = String.format("%02X", siz + 2);
            strkeyID = String.format("%02X%02X", keyID[0] & 0xff, keyID[1] & 0xff);
        } else {
            strsiz = String.format("%02X", siz & 0xff);
        }
        String strapdu = "B017" + strifelag + strsiz + strkeyID + HexUtil.toHex(dat, siz);
        String stsginData;
        try {
            stsginData = card.SendAPDU(strapdu);
            String endTmp = getLastFour(stsginData);
            int r = statusToCode(endTmp);
            if (r == 0) {
                stsginData = stsginData.substring(0, stsginData.length() - endTmp.length());
                HexUtil.hexToBytesInto(stsginData, out, outlen);
            }
            return r;
        } catch (Exception e) {
            Log.e("CoverCard", String.format("[erro][RSA_Calc_1] SendAPDU dumps [%s]", e.getMessage()));
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Strips PKCS#1 v1.5 block type 1 padding: when byte 1 is 1, it skips 0xFF bytes from index 2
     * and, if a 0x00 byte follows before siz, returns the bytes after it. For 00 01 FF FF 00 AA BB
     * with siz 7, i stops at 4 and moves to 5, and the result is AA BB with length 2. Otherwise
     * the whole input is copied, so a block without this padding is compared in full.
     */
    private void removePadding(byte[] pre, int siz, byte[] after, int[] afterlen) {
        byte flag = pre[1];
        if (flag == 1) {
            int i = 2;
            for (; i < siz; i++) {
                if ((pre[i] & 0xff) != 0xff) {
                    break;
                }
            }
            if ((i != siz) && (pre[i] == 0)) {
                i += 1;
                afterlen[0] = siz - i;
                System.arraycopy(pre, i, after, 0, afterlen[0]);
                return;
            }
        }
        System.arraycopy(pre, 0, after, 0, siz);
        afterlen[0] = siz;
    }

    /**
     * Accepts a length of 6 to 16 bytes, no more than in.length, and returns null otherwise. When
     * len equals in.length the same array is returned; otherwise a copy of the first len bytes, so
     * a 10-byte array with len 8 yields its first 8 bytes.
     */
    private byte[] truncateBytes(byte[] in, int len) {
        byte[] out = null;
        if (in == null || in.length < 6
                || len < 6 || len > 16
                || len > in.length) {
            //非法数据长度
            return out;
        }
        if (len == in.length) {
            return in;
        } else {
            out = new byte[len];
            System.arraycopy(in, 0, out, 0, len);
        }
        return out;
    }
}
