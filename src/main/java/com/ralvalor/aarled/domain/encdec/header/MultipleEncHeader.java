/*
 * Version 0x01 header that ties ciphertext to a card, a package and a fingerprint. assembleHeader
 * writes 44 bytes: the 7-byte tag, the version, four 4-byte hashes from EncHeaderCalc, the first 4
 * check-value bytes, and the data key wrapped by the chip-derived package key. getEncHeader reads
 * back the 36 bytes after tag and version, and judgeHeader compares the stored hashes with ones
 * recomputed for the caller's context.
 */
package com.ralvalor.aarled.domain.encdec.header;

import android.util.Pair;

import com.ralvalor.aarled.domain.repository.LedChipRepository;
import com.ralvalor.aarled.stream.LedInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class MultipleEncHeader extends SuperEncHeader {
    public static final byte VERSION = 0x01;
    public final byte[] headTag = HEAD_TAG;
    public final byte version = VERSION;

    public byte[] cardIdHash;
    public byte[] pkgNameHash;
    public byte[] fingerprintHash;
    public byte[] encPkgKeyHash;
    public byte[] checkValue;
    public byte[] encDataKey;

    /**
     * 7 tag + 1 version + 5 fields of 4 bytes + 16-byte key = 44, which still fits in a byte.
     */
    public static final byte HEADER_LEN = 7 + 1 + 4 * 5 + 16;

    @Override
    public Pair<Integer, byte[]> assembleHeader(Object... args) {
        String pkgName = (String) args[0];
        String fingerprint = (String) args[1];
        byte[] checkValue = (byte[]) args[2];
        byte[] dataKey = (byte[]) args[3];
        String cardId = LedChipRepository.getInstance().getCurrentCardId();


        byte[] headTag = HEAD_TAG;
        // cardIdHash
        byte[] cardIdHash = EncHeaderCalc.getCardIdHash(cardId);
        // pkgNameHash
        byte[] pkgNameHash = EncHeaderCalc.getPkgNameHash(pkgName);
        byte[] fingerprintHash = EncHeaderCalc.getFingerprintHash(fingerprint);
        // pkgKeyHash
        byte[] pkgKeyHash = EncHeaderCalc.getEncPkgKeyHash(cardId, pkgName, fingerprint);
        byte[] pkgKey = EncHeaderCalc.getEncPkgKey(cardId, pkgName, fingerprint);
        // encDataKey
        byte[] encDataKey = EncHeaderCalc.getEncDataKey(pkgKey, dataKey);

        ByteArrayOutputStream headerOS = new ByteArrayOutputStream();
        try {
            headerOS.write(headTag);
            headerOS.write(version);

            headerOS.write(cardIdHash);
            headerOS.write(pkgNameHash);
            headerOS.write(fingerprintHash);
            headerOS.write(pkgKeyHash);

            // Arrays.copyOf cuts a longer check value to 4 bytes and zero-fills a shorter one.
            headerOS.write(Arrays.copyOf(checkValue, 4));

            headerOS.write(encDataKey);
            return Pair.create(0, headerOS.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10010, null);
        }
    }

    @Override
    public Pair<Integer, SuperEncHeader> getEncHeader(LedInput input) {
        try {
            MultipleEncHeader multipleEncHeader = new MultipleEncHeader();
            long available = input.available();
            if(available < HEADER_LEN - headTag.length - 1) {
                return Pair.create(-10010, null);
            }
            multipleEncHeader.cardIdHash = input.readByteArray(4);
            multipleEncHeader.pkgNameHash = input.readByteArray(4);
            multipleEncHeader.fingerprintHash = input.readByteArray(4);
            multipleEncHeader.encPkgKeyHash = input.readByteArray(4);
            multipleEncHeader.checkValue = input.readByteArray(4);
            multipleEncHeader.encDataKey = input.readByteArray(16);
            return Pair.create(0, multipleEncHeader);
        } catch (IOException e) {
            e.printStackTrace();
            return Pair.create(-10000, null);
        }
    }

    @Override
    public int judgeHeader(Object... args) {
        String pkgName = (String) args[0];
        String fingerprint = (String) args[1];
        String cardId = (String) args[2];
        MultipleEncHeader readEncHeader = (MultipleEncHeader) args[3];

        // 判断本设备与密文的原始设备是否一致。
        byte[] cardIdHash = EncHeaderCalc.getCardIdHash(cardId);
        if(!Arrays.equals(cardIdHash, readEncHeader.cardIdHash)) {
            return -10014;
        }

        // 判断本包名与密文的包名是否一致
        byte[] pkgNameHash = EncHeaderCalc.getPkgNameHash(pkgName);
        if(!Arrays.equals(pkgNameHash, readEncHeader.pkgNameHash)) {
            return -10015;
        }

        // 判断本指纹与密文的指纹是否一致：
        byte[] fingerprintHash = EncHeaderCalc.getFingerprintHash(fingerprint);
        if(!Arrays.equals(fingerprintHash, readEncHeader.fingerprintHash)) {
            return -10016;
        }

        // 判断本组合密钥与密文的组合密钥是否一致：
        byte[] encPkgKeyHash = EncHeaderCalc.getEncPkgKeyHash(cardId, pkgName, fingerprint);
        if(!Arrays.equals(encPkgKeyHash, readEncHeader.encPkgKeyHash)) {
            return -10017;
        }

        return 0;
    }

    @Override
    public int getHeaderLen() {
        // Matches HEADER_LEN: 7 + 1 + 20 + 16 = 44.
        return 44;
    }

    public static int headerLen() {
        return HEADER_LEN;
    }
}
