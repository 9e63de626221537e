/*
 * Holds only static helpers and no state, so each call depends on its arguments alone. The to*
 * methods either build a new controller object from an XDJA_* value or copy a controller object
 * into an XDJA_* value the caller already allocated. The two SM2 cipher methods reorder ciphertext
 * bytes between two layouts.
 */
package com.ralvalor.tmc;

import com.ralvalor.SafeKey.XDJA_DEVINFO;
import com.ralvalor.SafeKey.XDJA_FILE;
import com.ralvalor.SafeKey.XDJA_RSA_PRIKEY;
import com.ralvalor.SafeKey.XDJA_RSA_PUBKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PARAM;
import com.ralvalor.SafeKey.XDJA_SM2_PRIKEY;
import com.ralvalor.SafeKey.XDJA_SM2_PUBKEY;
import com.ralvalor.covercard.CardInfo2;
import com.ralvalor.covercard.DeviceInfo2;
import com.ralvalor.covercard.KeyBlock;
import com.ralvalor.covercard.KeyPair;
import com.ralvalor.covercard.KeySet;
import com.ralvalor.covercard.RsaPrivateKey;
import com.ralvalor.covercard.Sm2PrivateKey;

/**
 * Moves values between TMCAPI's XDJA_* structures and the covered-card controllers' own ones. Key
 * bytes stay big-endian from index 0 (the modulus fills bits/8 bytes, each CRT part bits/16), as
 * the controllers read and write them.
 */
class TmcStructs {

    static void toDevInfo(CardInfo2 card, XDJA_DEVINFO devInfo) {
        copyText(card.getId(), devInfo.cardid);
        copyText(card.getVersion(), devInfo.cosver);
        devInfo.cardtype = card.getType();
    }

    /**
     * Zero-fills out first so bytes from an earlier, longer value cannot remain. It then copies at
     * most out.length - 1 bytes so the last byte stays 0 as a terminator; with an 8-byte out and
     * "ABCDEFGHIJ" it keeps "ABCDEFG" followed by a 0.
     */
    private static void copyText(String text, byte[] out) {
        byte[] bytes = text.getBytes();
        java.util.Arrays.fill(out, (byte) 0);
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, out.length - 1));
    }

    static DeviceInfo2 toDeviceInfo(XDJA_FILE file) {
        DeviceInfo2 info = new DeviceInfo2();
        info.setSerial(file.id);
        // type and room are narrowed to byte and short, so a room of 40000 becomes -25536. toFile
        // masks room back to 40000 with 0xFFFF, but type gets no mask there, so a type of 200
        // comes back as -56.
        info.type = (byte) file.type;
        info.room = (short) file.room;
        info.readPerm = file.read_Acl;
        info.writePerm = file.write_Acl;
        info.updatePerm = file.use_Acl;
        return info;
    }

    static void toFile(DeviceInfo2 info, XDJA_FILE file) {
        // A null serial leaves file.id untouched, and a serial shorter than file.id overwrites
        // only its front, keeping the old tail bytes.
        if (info.serial != null) {
            System.arraycopy(info.serial, 0, file.id, 0, Math.min(info.serial.length, file.id.length));
        }
        file.type = info.type;
        file.room = info.room & 0xFFFF;
        file.read_Acl = info.readPerm;
        file.write_Acl = info.writePerm;
        file.use_Acl = info.updatePerm;
    }

    static KeyPair toKeyPair(XDJA_SM2_PUBKEY pubKey) {
        return new KeyPair(pubKey.x, pubKey.y);
    }

    static void toSm2PubKey(KeyPair pair, XDJA_SM2_PUBKEY pubKey) {
        // bits is set to 256 whatever the pair holds, and exactly KeyPair.PART_LENGTH bytes are
        // copied into each of x and y.
        pubKey.bits = 256;
        System.arraycopy(pair.partA, 0, pubKey.x, 0, KeyPair.PART_LENGTH);
        System.arraycopy(pair.partB, 0, pubKey.y, 0, KeyPair.PART_LENGTH);
    }

    static Sm2PrivateKey toSm2PrivateKey(XDJA_SM2_PRIKEY priKey) {
        Sm2PrivateKey key = new Sm2PrivateKey();
        System.arraycopy(priKey.d, 0, key.scalar, 0, Sm2PrivateKey.SCALAR_LENGTH);
        return key;
    }

    static KeySet toKeySet(XDJA_SM2_PARAM param) {
        return new KeySet(param.p, param.a, param.b, param.n, param.x, param.y);
    }

    /**
     * part1 to part6 map to p, a, b, n, x and y, the same order in which toKeySet passes them to
     * the KeySet constructor, so the two methods round-trip.
     */
    static void toSm2Param(KeySet set, XDJA_SM2_PARAM param) {
        System.arraycopy(set.part1, 0, param.p, 0, KeySet.PART_LENGTH);
        System.arraycopy(set.part2, 0, param.a, 0, KeySet.PART_LENGTH);
        System.arraycopy(set.part3, 0, param.b, 0, KeySet.PART_LENGTH);
        System.arraycopy(set.part4, 0, param.n, 0, KeySet.PART_LENGTH);
        System.arraycopy(set.part5, 0, param.x, 0, KeySet.PART_LENGTH);
        System.arraycopy(set.part6, 0, param.y, 0, KeySet.PART_LENGTH);
    }

    static KeyBlock toKeyBlock(XDJA_RSA_PUBKEY pubKey) {
        KeyBlock key = new KeyBlock();
        key.bits = pubKey.bits;
        key.exponent = pubKey.e;
        // At most KeyBlock.BUFFER_LENGTH bytes of the modulus are copied, so a longer m is cut
        // off; toRsaPubKey limits the reverse copy the same way.
        System.arraycopy(pubKey.m, 0, key.data, 0, Math.min(pubKey.m.length, KeyBlock.BUFFER_LENGTH));
        return key;
    }

    static void toRsaPubKey(KeyBlock key, XDJA_RSA_PUBKEY pubKey) {
        pubKey.bits = key.bits;
        pubKey.e = key.exponent;
        System.arraycopy(key.data, 0, pubKey.m, 0, Math.min(pubKey.m.length, KeyBlock.BUFFER_LENGTH));
    }

    static RsaPrivateKey toRsaPrivateKey(XDJA_RSA_PRIKEY priKey) {
        RsaPrivateKey key = new RsaPrivateKey();
        key.bits = priKey.bits;
        System.arraycopy(priKey.p, 0, key.prime1, 0, RsaPrivateKey.PART_LENGTH);
        System.arraycopy(priKey.q, 0, key.prime2, 0, RsaPrivateKey.PART_LENGTH);
        System.arraycopy(priKey.dp, 0, key.exponent1, 0, RsaPrivateKey.PART_LENGTH);
        System.arraycopy(priKey.dq, 0, key.exponent2, 0, RsaPrivateKey.PART_LENGTH);
        System.arraycopy(priKey.ce, 0, key.coefficient, 0, RsaPrivateKey.PART_LENGTH);
        return key;
    }

    /**
     * 04||C1||C2||C3 (gmLen bytes) into C1 (64) || C3 (32) || C2's length (4 bytes, little-endian)
     * || C2, the form SmCardController's non-GM SM2 encryption gives.
     */
    static void packSm2Cipher(byte[] gm, int gmLen, byte[] out, int[] outLen) {
        // 97 is the 0x04 byte plus 64 bytes for C1 plus 32 for C3, so a 113-byte input gives a
        // c2Len of 16 and an output of 116 bytes.
        int c2Len = gmLen - 97;
        System.arraycopy(gm, 1, out, 0, 64);
        System.arraycopy(gm, gmLen - 32, out, 64, 32);
        // The length is written low byte first, so a c2Len of 16 becomes the bytes 0x10, 0, 0, 0.
        out[96] = (byte) c2Len;
        out[97] = (byte) (c2Len >> 8);
        out[98] = (byte) (c2Len >> 16);
        out[99] = (byte) (c2Len >> 24);
        System.arraycopy(gm, 65, out, 100, c2Len);
        outLen[0] = 100 + c2Len;
    }

    /** The packed form (len bytes) back into 04||C1||C2||C3, as SmCardController reads it. */
    static byte[] unpackSm2Cipher(byte[] packed, int len) {
        // The length bytes at 96 to 99 are not read; C2's size comes from len alone, so a len of
        // 116 gives a c2Len of 16 and a 113-byte result.
        int c2Len = len - 100;
        byte[] gm = new byte[c2Len + 97];
        gm[0] = 0x04;
        System.arraycopy(packed, 0, gm, 1, 64);
        System.arraycopy(packed, 100, gm, 65, c2Len);
        // C3 goes after C2 here, restoring the order that packSm2Cipher swapped, and the 0x04
        // prefix dropped by packing is added back above.
        System.arraycopy(packed, 64, gm, 65 + c2Len, 32);
        return gm;
    }
}
